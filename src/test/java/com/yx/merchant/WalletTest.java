/*
 * Robolectric tests that drive the wallet screens through AppHost. Each test signs up a fresh
 * phone number, and that number's seeded server data fixes the amounts it checks. The test then
 * taps, types and scrolls by view id name. It reads back texts, the latest toast and the class of
 * the top activity. Every AppHost action used here ends by settling the looper and pending
 * requests, so each assertion sees the screen after the app has answered.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yx.merchant.activity.BankCardActivity;
import com.yx.merchant.activity.HomeWalletActivity;
import com.yx.merchant.activity.ToWithdrawActivity;
import com.yx.merchant.activity.WalletBankActivity;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet: money and earnings from the server, withdrawals to a bank card, the card list. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** Seed for 13815000001: 1500 earned, 1000 withdrawable, 500 frozen; 11 earnings of 10..110. */
    @Test
    public void walletShowsMoneyAndPagesThroughEarnings() {
        // Home, then the wallet, then the earnings screen, which loads the money summary and the
        // first page of earnings.
        AppHost host = Logins.signUp("13815000001").tap("iv_home_wallet").tap("tv_wallet_earning");
        assertEquals("1500.0", text(host, "tv_total_money", 0));
        assertEquals("1000.0", text(host, "tv_withdraw_money", 0));
        assertEquals("500.0", text(host, "tv_freeze_money", 0));
        RecyclerView list = (RecyclerView) host.view("rv_my_wallet", 0);
        // Rows come highest first, so row 0 is 110 and the first page holds 10 of the 11 seeded
        // earnings.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("¥110.00", text(host, "tv_money", 0));
        assertEquals("订单D202402011租金", text(host, "tv_context", 0));
        // Dragging the list's parent past the list's end asks for the next page, which holds only
        // the last earning.
        host.scrollToEnd("rv_my_wallet");
        assertEquals(11, list.getAdapter().getItemCount());
        // the short page was the last: no further request adds rows
        host.scrollToEnd("rv_my_wallet");
        assertEquals(11, list.getAdapter().getItemCount());
        // Adapter position 10 is the 11th row, the lowest seeded earning.
        assertEquals("¥10.00", ((TextView) list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tv_money)).getText());

        host.tap("tv_withdrawal_record");
        // This account has no withdrawals yet, and switching tabs back reloads the first page of
        // 10 earnings.
        assertEquals(0, ((RecyclerView) host.view("rv_my_wallet", 0)).getAdapter().getItemCount());
        host.tap("tv_detail_earning");
        assertEquals(10, ((RecyclerView) host.view("rv_my_wallet", 0)).getAdapter().getItemCount());
    }

    /** Seed for 13815000002: 300 withdrawable. */
    @Test
    public void withdrawalGoesToANewlyAddedCardAndIsRecorded() {
        AppHost host = Logins.signUp("13815000002").tap("iv_home_wallet").tap("tv_wallet_earning").tap("tv_to_withdraw");
        assertEquals(ToWithdrawActivity.class, host.top().getClass());
        assertEquals("可用金额:300.0", text(host, "tv_available_balance", 0));
        host.tap("tv_confirm");
        // With no card chosen, confirm is refused before any amount is read.
        assertEquals("请选择银行卡", AppHost.toast());

        host.tap("tv_bank_card").tap("tv_add_card");
        assertEquals(BankCardActivity.class, host.top().getClass());
        host.tap("tv_confirm");
        assertEquals("请填写开户银行", AppHost.toast());
        // A 15-digit number is refused here, while the 16-digit one typed next is accepted.
        host.type("et_card_name", "工商银行").type("et_card_code", "622202123456789").tap("tv_confirm");
        assertEquals("请填写正确的银行卡号", AppHost.toast());
        host.type("et_card_code", "6222021234567890").tap("tv_confirm");
        assertEquals("添加成功", AppHost.toast());
        // After a successful add, the card screen closes and the withdraw screen is on top again.
        assertEquals(ToWithdrawActivity.class, host.top().getClass());

        host.tap("tv_bank_card");
        // The card dialog labels each card with its bank and the last four digits of its number.
        assertEquals("工商银行(7890)", text(host, "tv_bank_card_num", 0));
        // Tapping dialog row 0 chooses that card and writes its label into the withdraw screen.
        host.row("rv_dialog_bank", 0, false);
        assertEquals("工商银行(7890)", text(host, "tv_bank_card", 0));
        host.tap("tv_confirm");
        assertEquals("请输入提现金额", AppHost.toast());
        // the money filter keeps at most two decimals
        host.type("et_input_money", "12.345");
        // The filter rejects the whole typed text rather than cutting it, so the field ends empty.
        assertEquals("", text(host, "et_input_money", 0));
        // more than the balance: the server refuses and the screen stays for another try
        host.type("et_input_money", "300.01").tap("tv_confirm");
        assertEquals(ToWithdrawActivity.class, host.top().getClass());
        host.type("et_input_money", "100.5").tap("tv_confirm");
        assertEquals("提现申请成功", AppHost.toast());
        assertEquals(HomeWalletActivity.class, host.top().getClass());

        host.tap("tv_wallet_earning");
        // 300 withdrawable minus the 100.5 withdrawn leaves 199.5.
        assertEquals("199.5", text(host, "tv_withdraw_money", 0));
        host.tap("tv_withdrawal_record");
        assertEquals("-¥100.5", text(host, "tv_money", 0));
        assertEquals("提现中", text(host, "tv_stare", 0));
    }

    @Test
    public void bankCardsAreAddedListedAndDeleted() {
        AppHost host = Logins.signUp("13815000003").tap("iv_home_wallet").tap("tv_wallet_bank");
        assertEquals(WalletBankActivity.class, host.top().getClass());
        host.tap("tv_add_bank_card").type("et_card_name", "建设银行").type("et_card_code", "6217001234567890123").tap("tv_confirm");
        assertEquals(WalletBankActivity.class, host.top().getClass());
        host.back().tap("tv_wallet_bank");
        assertEquals("建设银行", text(host, "tv_card_name", 0));
        // The number shows in groups of four: 19 digits give 4+4+4+4+3.
        assertEquals("6217 0012 3456 7890 123", text(host, "tv_card_number", 0));
        // Delete icons stay hidden until the header button switches the list into edit mode.
        assertTrue(host.find("iv_colour_close").isEmpty());

        // The header button toggles edit mode, and its label switches between 删除 and 完成.
        host.tap("tv_head_end");
        assertEquals("完成", text(host, "tv_head_end", 0));
        host.tap("iv_colour_close");
        assertEquals("删除成功", AppHost.toast());
        assertTrue(host.find("tv_card_name").isEmpty());
        host.tap("tv_head_end");
        assertEquals("删除", text(host, "tv_head_end", 0));
        // Reopening the screen reloads the cards, so the card stays gone after the screen is left
        // and entered again.
        host.back().tap("tv_wallet_bank");
        assertTrue(host.find("tv_card_name").isEmpty());
    }

    /**
     * Reads the n-th shown view with this id name as text; AppHost.view throws
     * IllegalArgumentException when fewer such views are shown.
     */
    static String text(AppHost host, String id, int n) {
        return ((TextView) host.view(id, n)).getText().toString();
    }
}
