package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvono.common.model.AddressInfo;
import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Nearby vehicles of an address, from the map picker, and where a driver is now. */
public class NearbyCarTest extends AppTestBase {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void theVehiclesNearTheAddressAreListedNearestFirstAndOneDriverIsLocated() throws Exception {
        login();
        AddressInfo origin = new AddressInfo();
        origin.setAddress("佛山市禅城区季华五路10号");
        origin.setLat("23.0215");
        origin.setLot("113.1214");
        Intent fromOrderForm = new Intent().putExtra("type", "-1").putExtra("placeType", "0").putExtra("AddressInfo", origin);
        GetAddrActivity picker = Robolectric.buildActivity(GetAddrActivity.class, fromOrderForm).setup().get();
        picker.findViewById(R.id.tv_topbar_right).performClick();
        Intent toNearby = shadowOf(picker).getNextStartedActivity();
        assertEquals(NearbyCarActivity.class.getName(), toNearby.getComponent().getClassName());

        NearbyCarActivity nearby = Robolectric.buildActivity(NearbyCarActivity.class, toNearby).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) nearby.findViewById(R.id.ptrrv)).getRecyclerView();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 4;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View nearest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("粤E12345", text(nearest, R.id.tv_carno));
        assertEquals("王师傅", text(nearest, R.id.tv_name));
        assertEquals("0.0公里", text(nearest, R.id.tv_distance));
        View farthest = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("粤A67890", text(farthest, R.id.tv_carno));
        assertEquals("广州市", text(farthest, R.id.tv_location));
        assertEquals("18.9公里", text(farthest, R.id.tv_distance));

        nearest.performClick();
        Intent toPosition = shadowOf(nearby).getNextStartedActivity();
        assertEquals("3", toPosition.getStringExtra("driverId"));
        final QueryAddressActivity where = Robolectric.buildActivity(QueryAddressActivity.class, toPosition).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "粤E12345".equals(text(where.getWindow().getDecorView(), R.id.tv_carno));
            }
        });
        assertEquals(View.INVISIBLE, where.findViewById(R.id.view_phone).getVisibility());
        where.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
