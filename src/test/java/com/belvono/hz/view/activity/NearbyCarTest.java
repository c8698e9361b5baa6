/*
 * Drives the nearby-vehicle flow from the address picker: an origin with coordinates is passed in,
 * the top-bar button opens NearbyCarActivity, and the test waits for the four vehicles the server
 * knows. It checks their order and distances, then follows the nearest row to the driver-position
 * screen.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.common.model.AddressInfo;
import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Nearby vehicles of an address, from the map picker, and where a driver is now. */
public class NearbyCarTest extends AppTestBase {

    @Test
    public void theVehiclesNearTheAddressAreListedNearestFirstAndOneDriverIsLocated() throws Exception {
        login();
        AddressInfo origin = new AddressInfo();
        origin.setAddress("佛山市禅城区季华五路10号");
        origin.setLat("23.0215");
        origin.setLot("113.1214");
        // The extras are set the way the order form sends them; the AddressInfo's lat and lot are
        // the point that each vehicle's distance is measured from.
        Intent fromOrderForm = new Intent().putExtra("type", "-1").putExtra("placeType", "0").putExtra("AddressInfo", origin);
        GetAddrActivity picker = Robolectric.buildActivity(GetAddrActivity.class, fromOrderForm).setup().get();
        picker.findViewById(R.id.tv_topbar_right).performClick();
        NearbyCarActivity nearby = start(picker, NearbyCarActivity.class);
        RecyclerView list = ptrList(nearby);
        await(countIs(list, 4));
        View nearest = row(list, 0);
        assertEquals("粤E12345", text(nearest, R.id.tv_carno));
        assertEquals("王师傅", text(nearest, R.id.tv_name));
        // The nearest vehicle stands at the origin's own coordinates, which rounds to 0.0 km; the
        // last row is the farthest, at 18.9 km.
        assertEquals("0.0公里", text(nearest, R.id.tv_distance));
        View farthest = row(list, 3);
        assertEquals("粤A67890", text(farthest, R.id.tv_carno));
        assertEquals("广州市", text(farthest, R.id.tv_location));
        assertEquals("18.9公里", text(farthest, R.id.tv_distance));

        nearest.performClick();
        Intent toPosition = shadowOf(nearby).getNextStartedActivity();
        // The row hands its driver id to the position screen in the launch intent.
        assertEquals("3", toPosition.getStringExtra("driverId"));
        QueryAddressActivity where = Robolectric.buildActivity(QueryAddressActivity.class, toPosition).setup().get();
        await(textIs(where, R.id.tv_carno, "粤E12345"));
        // Opened from this list, the position screen keeps its phone block invisible.
        assertEquals(View.INVISIBLE, where.findViewById(R.id.view_phone).getVisibility());
        where.finish();
        // Idling the main looper after finish() runs whatever work finishing posted before the
        // test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
