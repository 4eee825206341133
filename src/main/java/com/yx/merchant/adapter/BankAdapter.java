/*
 * Lists the user's bank cards, formatting each number through AppUtils.formatCardNumber. In edit
 * mode a close icon deletes the card on the server. convert reads editMode on each bind and
 * attaches a click listener tied to that row's card. deleteCard posts the card id and the stored
 * user id, and removes the matching row only when the response code is 200.
 */
package com.yx.merchant.adapter;

import android.view.View;
import android.widget.ImageView;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import app.util.AppUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.yx.merchant.R;
import com.yx.merchant.bean.BankBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BankAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {

    /**
     * Read only in convert, so a change shows on rows as they are next bound; setEditMode itself
     * does not refresh the list.
     */
    public boolean editMode;

    public BankAdapter() {
        super(R.layout.item_bank);
    }

    @Override
    public void convert(BaseViewHolder helper, BankBean item) {
        helper.setText(R.id.tv_card_name, item.getCardName());
        helper.setText(R.id.tv_card_number, AppUtils.formatCardNumber(item.getCardCode()));
        ImageView img = helper.getView(R.id.iv_colour_close);
        if (editMode) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row always deletes the card it
        // currently shows.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row leaves the list only once the server confirms the deletion, so the
                // no-network and failure callbacks below leave it in place.
                deleteCard(item.getUserCardId());
            }
        });
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public final void deleteCard(String id) {
        JSONObject mObj = new JSONObject();
        try {
            mObj.put("userCardId", id);
            mObj.put("userId", AppPrefs.prefs.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody mBody = RequestBody.create(MediaType.parse("application/json"), mObj.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().deleteBankCard(mBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject result) {
                try {
                    JSONObject jo = new JSONObject(result.toString());
                    String code = jo.optString("code");
                    String message = jo.optString("msg");
                    LogUtils.e("message>>>>>>" + message);
                    if ("200".equals(code)) {
                        // The row is found by card id when the response arrives, not by its old
                        // position, so list changes made while the request was pending do not
                        // shift the match; only the first match is removed.
                        for (int i = 0; i < getData().size(); i++) {
                            if (TextUtils.equals(id, getData().get(i).getUserCardId())) {
                                remove(i);
                                break;
                            }
                        }
                        ToastUtils.showShort("删除成功");
                    } else {
                        // Any other code shows the response's msg text as the toast.
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {
                ToastUtils.showShort("网络不可用，删除失败");
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showShort(errMsg);
            }
        });
    }
}
