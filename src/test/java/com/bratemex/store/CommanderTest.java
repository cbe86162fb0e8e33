package com.bratemex.store;

import static com.bratemex.store.Screens.click;
import static com.bratemex.store.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.login.LoginActivity;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.store.RequestToCommanderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommanderTest {

    @Test
    public void applyingAsGroupLeaderAsksForSignInThenRecordsTheApplication() throws Exception {
        StubServer server = Screens.server();
        Intent intent = new Intent(MyApplication.getContext(), RequestToCommanderActivity.class)
                .putExtra(RequestToCommanderActivity.GET_PARTNER_ID, 2);
        RequestToCommanderActivity activity = Robolectric.buildActivity(RequestToCommanderActivity.class, intent).setup().get();
        click(activity.findViewById(R.id.request_button));
        assertEquals(LoginActivity.class.getName(), Screens.next(activity).getComponent().getClassName());

        Screens.signIn(server);
        click(activity.findViewById(R.id.request_button));
        until(activity::isFinishing);
        List<JsonObject> applies = server.state.where("store_leader_applies", "uid", 1001);
        assertEquals(1, applies.size());
        assertEquals(2, applies.get(0).get("partnerId").getAsInt());
    }
}
