/*
 * Recommend tab, built once per fragment by BaseFragment: initView sets up the list and its tap
 * handler, and initData may fill fl_ad with a native ad and then starts the news request. The
 * answer comes back on the main thread, so the callbacks update the adapter and visibility
 * directly, and each answer replaces the whole list. Since initData runs only once, the list is
 * fetched once per fragment instance.
 */
package com.priralio.common.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.priralio.common.R;
import com.priralio.common.base.BaseFragment;
import com.priralio.common.ui.activity.CommonWebViewActivity;
import com.priralio.common.utils.ADUtils;
import com.priralio.common.utils.CommUtils;
import com.priralio.common.utils.Conts;
import com.priralio.common.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommend tab: the news list from NetUtils.getNews. A tap opens the item's url in
 * CommonWebViewActivity; an error or an empty list shows the empty text.
 */
public class NewsFragment extends BaseFragment {
    RecyclerView rv_news;
    TextView tv_empty;
    FrameLayout fl_ad;
    NewsAdapter newsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView(View view) {
        rv_news = view.findViewById(R.id.rv_news);
        tv_empty = view.findViewById(R.id.tv_empty);
        fl_ad = view.findViewById(R.id.fl_ad);
        rv_news.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new NewsAdapter();
        rv_news.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                // getItem reads the adapter's current list at the tapped position; the url goes
                // under the "url" extra, the same key CommUtils.startWebView uses.
                intent.putExtra("url", newsAdapter.getItem(position).getUrl());
                startActivity(intent);
                CommUtils.report("event_newsfragment_item_click");
            }
        });
    }

    @Override
    protected void initData() {
        //信息流广告
        if (SPStaticUtils.getBoolean(Conts.key_isNativeAd)) {
            ADUtils.showNativeAd(getActivity(), fl_ad);
        }
        // Before calling back, getNews also stores the newest id seen and may set
        // "showNewVersion".
        NetUtils.getNews(new NetUtils.ResponseCallBack<List<NetUtils.News>>() {
            @Override
            public void onSucces(List<NetUtils.News> response) {
                newsAdapter.setList(response);
                // An answer with no "news" array reaches here as an empty list, so it shows the
                // empty text like an error does.
                showEmpty(response.isEmpty());
            }

            @Override
            public void onError(String msg) {
                // Clears any earlier rows, so a failed load never leaves old items behind the
                // empty text.
                newsAdapter.setList(new ArrayList<NetUtils.News>());
                showEmpty(true);
            }
        });
    }

    /**
     * Exactly one of the two views is visible: showEmpty(false) shows the list and hides the text,
     * and showEmpty(true) does the reverse.
     */
    private void showEmpty(boolean empty) {
        tv_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rv_news.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * One row per news item: title, summary and date.
     */
    static class NewsAdapter extends BaseQuickAdapter<NetUtils.News, BaseViewHolder> {
        NewsAdapter() {
            // Starts with an empty list, so the page shows no rows until the first answer arrives.
            super(R.layout.item_news, new ArrayList<NetUtils.News>());
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, NetUtils.News news) {
            // Each News text comes from optString, so a field missing from the JSON shows as an
            // empty text rather than null.
            baseViewHolder.setText(R.id.tv_news_title, news.getTitle());
            baseViewHolder.setText(R.id.tv_news_summary, news.getSummary());
            baseViewHolder.setText(R.id.tv_news_date, news.getDate());
        }
    }
}
