// Replacement of the app's backend (stub server): the list of operation areas the server registers.
// A new area is a new class implementing Area, added here.
package com.belvono.stubserver;

import java.util.Arrays;
import java.util.List;

final class Areas {
    private Areas() {
    }

    static List<Area> all() {
        return Arrays.<Area>asList(new AccountArea(), new WalletArea(), new OrdersArea(), new PlaceOrderArea(),
                new PlacesArea(), new NegotiationArea(), new ContentArea());
    }
}
