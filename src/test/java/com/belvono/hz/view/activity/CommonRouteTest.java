/*
 * Drives the common-route screens under Robolectric against the test server's state. LineActivity
 * lists the routes, LineAddActivity creates or edits one, and LineAddresActivity picks each
 * address. open() and handBack() pass control between these screens: open() builds the screen a
 * click started for a result from its recorded intent, and handBack() returns that screen's result
 * to the caller. Each test logs in first, then checks both what the screens show and what the
 * server stored. Every test relies on the same seeded state of two routes for the user.
 */
package com.belvono.hz.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belvono.common.model.Line;
import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Common routes: the list, choosing one for the order, deleting, adding and editing one with its stops. */
public class CommonRouteTest extends AppTestBase {

    /**
     * Finds the first view with this id in the activity's hierarchy, which is the outer route
     * list; each route row also holds its own stop list under the same id.
     */
    private static RecyclerView routes(LineActivity a) {
        return (RecyclerView) a.findViewById(R.id.recycler);
    }

    /**
     * Every test opens the list with this same extra. The choose-and-return behaviour checked in
     * the first test is only proven for a list opened this way.
     */
    private static LineActivity openRoutes() {
        Intent fromOrderForm = new Intent().putExtra("placeType", "0");
        return Robolectric.buildActivity(LineActivity.class, fromOrderForm).setup().get();
    }

    /** Opens the screen the activity started for a result, hands its result back and answers the screen. */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Peeking leaves the recorded intent in place, so handBack() can later consume that same
        // intent with getNext.
        Intent started = shadowOf(from).peekNextStartedActivityForResult().intent;
        // Fails at once if the click started some other screen.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        // setup() runs the lifecycle up to resumed, so the returned screen already has its views
        // inflated and filled from the intent.
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    private static void handBack(Activity from, Activity to) {
        // Call this only after the target has set its result, usually by its btn_next. The result
        // code and data are read from the target at this moment.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        // Idling the main looper runs whatever the caller posts in response to the result, such as
        // reloading its list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonArray stops(String routeId) {
        // Reads the stops straight from the stored route, so assertions check what was saved
        // rather than what a screen shows.
        return server.state().find("routes", "common_route_id", routeId).getAsJsonArray("bas_common_route_mx");
    }

    @Test
    public void myRoutesAreListedOneIsChosenForTheOrderAndOneDeleted() throws Exception {
        login();
        LineActivity lines = openRoutes();
        // Routes load asynchronously from the server, so the count is awaited before any row is
        // read.
        await(countIs(routes(lines), 2));
        View second = row(routes(lines), 1);
        assertEquals("路线名   南海-番禺-白云", text(second, R.id.tv_name));
        // Each route row nests its own stop list; index 2 is its third stop.
        RecyclerView stops = (RecyclerView) second.findViewById(R.id.recycler);
        assertEquals(3, stops.getAdapter().getItemCount());
        assertEquals("广州市白云区机场路1号", text(row(stops, 2), R.id.tv_client_address));

        click(second.findViewById(R.id.line_detail));
        assertTrue(lines.isFinishing());
        assertEquals(100, shadowOf(lines).getResultCode());
        Intent chosen = shadowOf(lines).getResultIntent();
        assertEquals("1", chosen.getStringExtra("chesee"));
        Line line = (Line) chosen.getSerializableExtra("Line");
        assertEquals("2", line.getCommon_route_id());
        // Reading a stop's latitude from the returned object shows that the stops travel inside
        // the serialised Line.
        assertEquals("22.9377", line.getBas_common_route_mx().get(1).getLatitude());

        LineActivity manage = openRoutes();
        await(countIs(routes(manage), 2));
        // The per-row delete controls stay invisible until the top-bar right button switches the
        // list into management mode.
        assertEquals(View.INVISIBLE, row(routes(manage), 0).findViewById(R.id.view).getVisibility());
        click(manage.findViewById(R.id.tv_topbar_right));
        View first = row(routes(manage), 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.view).getVisibility());
        // Deleting the first row removes it from both the list and the server, so only the route
        // chosen above remains.
        click(first.findViewById(R.id.tv_delete));
        await(countIs(routes(manage), 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state().list("routes").size());
        assertEquals("路线名   南海-番禺-白云", text(row(routes(manage), 0), R.id.tv_name));
    }

    @Test
    public void aNewRouteIsCheckedSavedWithItsStopsAndListed() throws Exception {
        login();
        LineActivity lines = openRoutes();
        await(countIs(routes(lines), 2));
        click(lines.findViewById(R.id.btn_next));
        LineAddActivity add = open(lines, LineAddActivity.class);
        click(add.findViewById(R.id.btn_next));
        assertEquals("请选择始发地", ShadowToast.getTextOfLatestToast());

        // the origin: searched by keyword and picked from the results
        click(add.findViewById(R.id.btn_location));
        LineAddresActivity origin = open(add, LineAddresActivity.class);
        EditText keyword = (EditText) origin.findViewById(R.id.input_edittext);
        keyword.setText("天河");
        // Clearing empties the field and hides the clear button, which is shown only while the
        // field has text.
        click(origin.findViewById(R.id.btn_clear));
        assertEquals("", keyword.getText().toString());
        assertEquals(View.INVISIBLE, origin.findViewById(R.id.btn_clear).getVisibility());
        keyword.setText("季华公园");
        // Both a real 350 ms sleep and 350 ms of looper time pass, so a lookup delayed by either
        // clock has run before the result list is read.
        Thread.sleep(350);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        ListView results = (ListView) origin.findViewById(R.id.inputlist);
        assertEquals("季华公园", text(results.getAdapter().getView(0, null, results), R.id.tv_title));
        // A null view at position 0 picks the first result as if it had been tapped.
        results.performItemClick(null, 0, 0);
        ((EditText) origin.findViewById(R.id.et_phone)).setText("13800000000");
        click(origin.findViewById(R.id.btn_next));
        // After the result is handed back, the add screen shows the picked place as its origin.
        handBack(add, origin);
        assertEquals("季华公园", text(add, R.id.tv_location));
        click(add.findViewById(R.id.btn_next));
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());

        // the destination: where the phone is, with a contact
        RecyclerView destinations = (RecyclerView) add.findViewById(R.id.recycler);
        // Tapping a destination row's address opens the same picker, this time for that stop.
        click(row(destinations, 0).findViewById(R.id.tv_location1));
        LineAddresActivity to = open(add, LineAddresActivity.class);
        click(to.findViewById(R.id.iv_arrow));
        ((EditText) to.findViewById(R.id.et_phone)).setText("1370000");
        // A seven-digit number is rejected with a toast and the picker stays open. The
        // eleven-digit number set next passes.
        click(to.findViewById(R.id.btn_next));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) to.findViewById(R.id.et_phone)).setText("13700000009");
        ((EditText) to.findViewById(R.id.et_name)).setText("孙先生");
        click(to.findViewById(R.id.btn_next));
        handBack(add, to);
        // Only the start of the text is compared, because the row may show more after the address.
        assertTrue(text(row(destinations, 0), R.id.tv_location1).startsWith("广东省佛山市禅城区祖庙街道岭南大道北"));

        click(add.findViewById(R.id.btn_next));
        assertEquals("请输入路线名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("禅城市内");
        click(add.findViewById(R.id.btn_next));
        // Saving is asynchronous; the screen finishes only after the server answers.
        await(finishing(add));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new route is stored as "3", after the two seeded ids. Its origin is saved as stop 0
        // and its destination as stop 1.
        JsonArray saved = stops("3");
        assertEquals(2, saved.size());
        JsonObject from = saved.get(0).getAsJsonObject();
        assertEquals("季华公园", from.get("address").getAsString());
        // The first seven characters compare the latitude to four decimals, because the stored
        // value may carry more digits.
        assertEquals("23.0152", from.get("latitude").getAsString().substring(0, 7));
        assertEquals("孙先生", saved.get(1).getAsJsonObject().get("client_name").getAsString());

        // Returning the add screen's result to the list makes the list reload, and the new route
        // appears third.
        handBack(lines, add);
        await(countIs(routes(lines), 3));
        assertEquals("路线名   禅城市内", text(row(routes(lines), 2), R.id.tv_name));
    }

    @Test
    public void editingARouteDropsAStopAndKeepsTheRest() throws Exception {
        login();
        LineActivity lines = openRoutes();
        await(countIs(routes(lines), 2));
        click(lines.findViewById(R.id.tv_topbar_right));
        // tv_udate can be tapped only in management mode, which is why the top-bar toggle comes
        // first.
        click(row(routes(lines), 1).findViewById(R.id.tv_udate));
        LineAddActivity edit = open(lines, LineAddActivity.class);
        assertEquals("修改保存", text(edit, R.id.tv_txt));
        assertEquals("南海-番禺-白云", text(edit, R.id.et_name));
        assertEquals("佛山市南海区桂城街道南海大道北68号", text(edit, R.id.tv_location));
        RecyclerView destinations = (RecyclerView) edit.findViewById(R.id.recycler);
        assertEquals(2, destinations.getAdapter().getItemCount());

        // tv_arrow1 on a destination row removes that row.
        click(row(destinations, 1).findViewById(R.id.tv_arrow1));
        assertEquals(1, destinations.getAdapter().getItemCount());
        assertEquals("广州市番禺区市桥街道繁华路2号", text(row(destinations, 0), R.id.tv_location1));
        click(edit.findViewById(R.id.btn_next));
        await(finishing(edit));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonArray saved = stops("2");
        // The saved route has two stops: the origin plus the destination that was kept, with its
        // address and latitude unchanged.
        assertEquals(2, saved.size());
        assertEquals("广州市番禺区市桥街道繁华路2号", saved.get(1).getAsJsonObject().get("address").getAsString());
        assertEquals("22.9377", saved.get(1).getAsJsonObject().get("latitude").getAsString());
    }

    @Test
    public void resetClearsTheStopsSoTheyMustBeChosenAgain() throws Exception {
        login();
        LineAddActivity add = Robolectric.buildActivity(LineAddActivity.class).setup().get();
        RecyclerView destinations = (RecyclerView) add.findViewById(R.id.recycler);
        // tv_arrow fills the origin without the picker. That is why clicking it again after the
        // reset gets past the origin check, and saving then stops at the missing destination.
        click(add.findViewById(R.id.tv_arrow));
        click(row(destinations, 0).findViewById(R.id.tv_location1));
        LineAddresActivity to = open(add, LineAddresActivity.class);
        click(to.findViewById(R.id.iv_arrow));
        ((EditText) to.findViewById(R.id.et_phone)).setText("13700000009");
        click(to.findViewById(R.id.btn_next));
        handBack(add, to);
        ((EditText) add.findViewById(R.id.et_name)).setText("禅城市内");

        // The top-bar right button resets both the origin and the destination rows to their
        // prompts.
        click(add.findViewById(R.id.tv_topbar_right));
        assertEquals("请选择始发地", text(add, R.id.tv_location));
        assertEquals("请选择目的地", text(row(destinations, 0), R.id.tv_location1));
        click(add.findViewById(R.id.tv_arrow));
        click(add.findViewById(R.id.btn_next));
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
        // Nothing was saved, so the server still holds the two seeded routes.
        assertEquals(2, server.state().list("routes").size());
    }
}
