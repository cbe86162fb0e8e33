/*
 * Binds question list entries, showing only each question's text.
 */
package com.bratemex.submodule.rebate.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.rebate.bean.QuestionListBean;

import java.util.List;

public class QuestionListAdapter extends BaseQuickAdapter<QuestionListBean.QuestionContents, BaseViewHolder> {

    public QuestionListAdapter(int layoutResId, @Nullable List<QuestionListBean.QuestionContents> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListBean.QuestionContents item) {
        // No other fields of the item are shown.
        helper.setText(R.id.question_title, item.question);
    }
}
