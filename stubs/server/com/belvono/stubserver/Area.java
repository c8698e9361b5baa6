// Replacement of the app's backend (stub server): an area of operations (account, orders, wallet ...)
// registers its paths on the server; see Areas for the list.
package com.belvono.stubserver;

public interface Area {
    void register(StubServer server);
}
