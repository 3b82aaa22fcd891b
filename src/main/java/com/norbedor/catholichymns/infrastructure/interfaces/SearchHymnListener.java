/*
 * Callback invoked with a search text that produced an empty result.
 */
package com.norbedor.catholichymns.infrastructure.interfaces;

public interface SearchHymnListener {

    void onEmptyResultReturnedFor(String text);
}
