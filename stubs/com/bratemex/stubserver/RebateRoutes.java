package com.bratemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Coins, balance, withdrawals, experience gold and rate coupons, from the `rebate*` entries of
 * stubs/seed/me.json. The balance (in cents) and the coins live on the user record, where
 * /user/my_info reads them; 1 coin is worth 1 cent. Records are listed newest first.
 */
class RebateRoutes {

    void register(StubServer s) {
        s.route("/user/my_info/my_coin", this::myCoin);
        s.route("/user/my_info/coin_withdraw", this::coinWithdraw);
        s.route("/user/my_info/coin_list", call -> newestFirst(call, "rebateCoinFlows"));
        s.route("/user/account_list", call -> newestFirst(call, "rebateAccountFlows"));
        s.route("/user/withdraw_list", call -> newestFirst(call, "rebateWithdrawals"));
        s.route("/user/withdraw/config_list", this::withdrawConfig);
        s.route("/user/withdraw", this::withdraw);
        s.route("/consumption/experience_list", call -> newestFirst(call, "rebateExperience"));
        s.route("/consumption/raise_interest_list", this::raiseInterestList);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long get(JsonObject user, String name) {
        return user.has(name) ? user.get(name).getAsLong() : 0;
    }

    /**
     * The seed lists records newest first and new records go to the front.
     */
    private static Object newestFirst(Call call, String list) throws ApiException {
        return MeRoutes.page(call, MeRoutes.mine(call, list));
    }

    private static void addFirst(State state, String list, JsonObject item) {
        JsonArray old = state.list(list);
        JsonArray items = new JsonArray();
        items.add(item);
        items.addAll(old);
        state.data.add(list, items);
    }

    private Object myCoin(Call call) throws ApiException {
        JsonObject bean = new JsonObject();
        bean.addProperty("balance", get(call.user(), "coinBalance"));
        bean.add("instruction", call.state.data.getAsJsonObject("rebateSettings").get("coinInstruction"));
        return bean;
    }

    /**
     * All the coins into the balance.
     */
    private Object coinWithdraw(Call call) throws ApiException {
        JsonObject user = call.user();
        long coins = get(user, "coinBalance");
        if (coins <= 0) {
            throw new ApiException(400, "没有金币可兑换");
        }
        long balance = get(user, "balance") + coins;
        user.addProperty("coinBalance", 0);
        user.addProperty("balance", balance);
        JsonObject coinFlow = record(call, user);
        coinFlow.addProperty("orderCode", "");
        coinFlow.addProperty("amount", -coins);
        coinFlow.addProperty("balance", 0);
        coinFlow.addProperty("flowType", 1);
        coinFlow.addProperty("flowDesc", "金币兑换余额");
        addFirst(call.state, "rebateCoinFlows", coinFlow);
        addFirst(call.state, "rebateAccountFlows", accountFlow(call, user, coins, balance, "金币兑换"));
        return "兑换成功";
    }

    private static JsonObject record(Call call, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", call.state.nextId());
        o.add("uid", user.get("id"));
        o.addProperty("createAt", now());
        return o;
    }

    private static JsonObject accountFlow(Call call, JsonObject user, long amount, long balance, String desc) {
        JsonObject flow = record(call, user);
        flow.addProperty("amount", amount);
        flow.addProperty("balance", balance);
        flow.addProperty("flowType", amount < 0 ? 1 : 3);
        flow.addProperty("flowDesc", desc);
        return flow;
    }

    private Object withdrawConfig(Call call) throws ApiException {
        call.user();
        JsonObject bean = new JsonObject();
        JsonArray contents = new JsonArray();
        for (JsonElement e : call.state.list("rebateWithdrawConfig")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("checked", false);
            contents.add(o);
        }
        bean.add("contents", contents);
        return bean;
    }

    /**
     * One of the configured amounts, to the bound WeChat account, no more than the balance.
     */
    private Object withdraw(Call call) throws ApiException {
        JsonObject user = call.user();
        long amount = call.longValue("withdrawAmount", 0);
        boolean listed = false;
        for (JsonElement e : call.state.list("rebateWithdrawConfig")) {
            listed |= e.getAsJsonObject().get("amount").getAsLong() == amount;
        }
        if (!listed) {
            throw new ApiException(400, "提现金额有误");
        }
        if (!user.has("bindWechat") || !user.get("bindWechat").getAsBoolean()) {
            throw new ApiException(400, "请先绑定微信");
        }
        long balance = get(user, "balance");
        if (amount > balance) {
            throw new ApiException(400, "账户余额不足");
        }
        balance -= amount;
        user.addProperty("balance", balance);
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("id", call.state.nextId());
        withdrawal.add("uid", user.get("id"));
        withdrawal.add("remark", call.state.data.getAsJsonObject("rebateSettings").get("withdrawRemark"));
        withdrawal.addProperty("amount", String.valueOf(amount));
        // The withdrawal only lowers the stored balance and is recorded as successful at once; no
        // money is sent to the WeChat account, as a real payout to WeChat would do.
        withdrawal.addProperty("withdrawStatus", "提现成功");
        withdrawal.addProperty("withdrawTime", now());
        addFirst(call.state, "rebateWithdrawals", withdrawal);
        addFirst(call.state, "rebateAccountFlows", accountFlow(call, user, -amount, balance, "提现"));
        return "提现成功";
    }

    /**
     * The rate coupons of one couponStatus (1 in effect, 2 pending, 3 settled) with the counts of
     * all three.
     */
    private Object raiseInterestList(Call call) throws ApiException {
        String status = call.string("couponStatus", "1");
        List<JsonObject> all = MeRoutes.mine(call, "rebateRateCoupons");
        List<JsonObject> out = new ArrayList<>();
        int[] counts = new int[4];
        for (JsonObject c : all) {
            int s = c.get("couponStatus").getAsInt();
            if (s >= 1 && s <= 3) {
                counts[s]++;
            }
            if (c.get("couponStatus").getAsString().equals(status)) {
                out.add(c);
            }
        }
        JsonObject bean = MeRoutes.page(call, out);
        bean.addProperty("inEffectCnt", counts[1]);
        bean.addProperty("pendingEffectCnt", counts[2]);
        bean.addProperty("settledCnt", counts[3]);
        bean.addProperty("total", all.size());
        return bean;
    }
}
