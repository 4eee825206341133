/*
 * Two Robolectric tests open the workbench's evaluation screen for a seeded merchant. The first
 * checks scores, tab counts, filtering by tab and a reply to an evaluation. The second checks the
 * row buttons that open a chat, the complaint page and a photo preview. The helpers list and cell
 * read the rv_store_score list and one view inside a row, so a row must be laid out before cell
 * reads it.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yx.merchant.activity.ChatDetailsActivity;
import com.yx.merchant.activity.HtmlTextActivity;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Store evaluations (workbench 评价): seed of 13816000003 holds a good one (5.0, replied) and a middle one (3.0). */
@RunWith(RobolectricTestRunner.class)
public class StoreEvaluateTest {

    @Test
    public void scoresTabsAndAReplyToAnEvaluationWaitingForOne() {
        AppHost host = Logins.signUp("13816000003").tap("tv_store_evaluate");
        // Each pair is a view id and its expected text; the id also serves as the assertion
        // message, so a failure names the field. The total of 4.0 is the mean of the two seed
        // scores, 5.0 and 3.0.
        String[][] shown = {{"tv_score_total", "4.0"}, {"tv_score_describe", "4.0"}, {"tv_score_service", "3.5"},
                {"tv_score_deliver", "3.5"}, {"tv_evaluate_1", "综合(2)"}, {"tv_evaluate_2", "好评(1)"},
                {"tv_evaluate_3", "中评(1)"}, {"tv_evaluate_4", "差评(0)"}};
        for (String[] s : shown) {
            assertEquals(s[0], s[1], host.text(s[0]));
        }
        assertEquals(2, list(host).getAdapter().getItemCount());
        assertEquals("芳芳", cell(host, 0, R.id.tv_score_user_name));
        assertEquals("旧店回复用户：谢谢", cell(host, 0, R.id.tv_set_meal));

        // An empty tab says so; a tab with rows shows its list again.
        host.tap("tv_evaluate_4");
        assertEquals(1, host.findText("暂无数据").size());
        host.tap("tv_evaluate_2");
        assertTrue(host.findText("暂无数据").isEmpty());
        assertEquals(1, list(host).getAdapter().getItemCount());
        assertEquals("索尼相机", cell(host, 0, R.id.tv_score_name_goods));

        // tv_evaluate_5 lists the evaluation that still waits for a reply; once the reply is sent,
        // that tab shows no data.
        host.tap("tv_evaluate_5");
        assertEquals("佳能相机", cell(host, 0, R.id.tv_score_name_goods));
        host.tap("tv_respond_customer").tap("tv_send");
        assertEquals("请输入评论", AppHost.toast());
        host.type("et_content", "感谢支持").tap("tv_send");
        // After sending, the row's reply text ends with the typed content and the follow-up box
        // ll_follow is gone.
        assertTrue(cell(host, 0, R.id.tv_set_meal).endsWith("感谢支持"));
        assertTrue(host.find("ll_follow").isEmpty());
        host.tap("tv_evaluate_5");
        assertEquals(1, host.findText("暂无数据").size());
        host.tap("tv_evaluate_3");
        // The answered evaluation now appears under tv_evaluate_3 with the reply prefix.
        assertEquals("回复用户：感谢支持", cell(host, 0, R.id.tv_set_meal));
    }

    @Test
    public void rowButtonsOpenTheBuyerChatTheComplaintPageAndThePhoto() {
        AppHost host = Logins.signUp("13816000003").tap("tv_store_evaluate");
        host.tap("tv_customer_service");
        assertEquals(ChatDetailsActivity.class, host.top().getClass());
        host.back().tap("tv_complaint_comments");
        assertEquals(HtmlTextActivity.class, host.top().getClass());
        assertEquals("平台客服", host.top().getIntent().getStringExtra("title"));
        assertTrue(host.top().getIntent().getStringExtra("enterUrl").startsWith("https://cschat.antcloud.com.cn/"));
        host.back().tap("iv_score_image_1");
        assertEquals("cc.shinichi.library.view.ImagePreviewActivity", host.top().getClass().getName());
        // Two backs leave the evaluation screen, and the messages tab then lists the chat just
        // opened with the buyer first.
        host.back().back().tapText("消息");
        assertEquals("芳芳", ((TextView) ((RecyclerView) host.view("rv_chat", 0)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_user_name)).getText().toString());
    }

    /**
     * Reads the evaluation list through host.view at index 0.
     */
    private static RecyclerView list(AppHost host) {
        return (RecyclerView) host.view("rv_store_score", 0);
    }

    private static String cell(AppHost host, int row, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // line would then throw a NullPointerException; the tests read only row 0.
        View item = list(host).findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
