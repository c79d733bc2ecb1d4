/*
 * Builds the main screen: a bottom tab bar of four entries and a swipeable pager showing the same
 * four screens, kept on the same index in both directions. initViews creates the tabs and the
 * pager. initData runs start-up work (an optional full-screen ad, an update check, a news request)
 * and sets hint markers. initListener wires the tab/pager sync and the add button, so initViews
 * must run before it. Markers and a guide label are shown or hidden from stored flags and retired
 * once the user visits the tab or taps add.
 */
package com.priralio.common.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.priralio.common.R;
import com.priralio.common.base.BaseActivity;
import com.priralio.common.ui.activity.AddBillActivity;
import com.priralio.common.ui.fragment.HomeFragment;
import com.priralio.common.ui.fragment.MyFragment;
import com.priralio.common.ui.fragment.NewsFragment;
import com.priralio.common.ui.fragment.StatisticsFragment;
import com.priralio.common.utils.ADUtils;
import com.priralio.common.utils.CommUtils;
import com.priralio.common.utils.Conts;
import com.priralio.common.utils.DateUtils;
import com.priralio.common.utils.NetUtils;
import com.priralio.siyobase.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private long exitTime = 0;
    private FragmentTabHost mTabHost;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    // 自定义 Fragment 的类
    private Class[] mClass = {HomeFragment.class, StatisticsFragment.class, NewsFragment.class, MyFragment.class};
    /**
     * The tab host gets the classes above and builds its own fragments from them, while these
     * instances go to the pager. Index i in mClass, mFragment, mTitles and mImages describes one
     * tab, and the loop runs to mFragment.length, so all four arrays must keep the same length and
     * order.
     */
    private Fragment[] mFragment = {new HomeFragment(), new StatisticsFragment(), new NewsFragment(), new MyFragment()};

    // tab名称
    private String[] mTitles = {"记账", "统计", "推荐", "我的"};

    // 图标
    private int[] mImages = {R.drawable.tab_home, R.drawable.tab_statistics, R.drawable.tab_news, R.drawable.tab_my};

    private ImageView iv_dot_2;
    private ImageView iv_dot_3;
    TextView tv_guide_add;
    TextView iv_add;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tv_guide_add = findViewById(R.id.tv_guide_add);
        iv_add = findViewById(R.id.iv_add);
        iv_dot_2 = findViewById(R.id.iv_dot_2);
        iv_dot_3 = findViewById(R.id.iv_dot_3);
        mTabHost = findViewById(android.R.id.tabhost);
        mViewPager = findViewById(R.id.view_pager);
        mFragmentList = new ArrayList<>();
        /**
         * 步骤：1、实例化 FragmentTabHost 对象  2、得到 TabContent 3、设置每个 Tab
         * 的名称和图标    4、通过 FragmentTabHost 的 addTab()方法加入 Tab
         */
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // 去除分割线
        mTabHost.getTabWidget().setDividerDrawable(null);

        // setup above must come before addTab. Each pass adds tab i, tagged by its title, with a
        // view from getTabView, adds the matching instance to the pager list, then paints that tab
        // white; the widget child exists only after addTab, so the order inside the loop matters.
        for (int i = 0; i < mFragment.length; i++) {
            TabHost.TabSpec spec = mTabHost.newTabSpec(mTitles[i]).setIndicator(getTabView(i));
            mTabHost.addTab(spec, mClass[i], null);
            mFragmentList.add(mFragment[i]);
            mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.WHITE);
        }
        // The pager pages straight through mFragmentList, so page i is the same screen as tab i.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });

        // The key carries the version code, so the tab-3 marker comes back after each version
        // change until tab 3 is opened; for version code 12 the key is "sp_new_312", read as true
        // when never written.
        if (SPStaticUtils.getBoolean("sp_new_3" + AppUtils.getAppVersionCode(), true)) {
            iv_dot_3.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        // The ad shows only when the stored flag is true; a missing flag counts as false.
        if (SPStaticUtils.getBoolean(Conts.key_isInsertAd, false)) {
            ADUtils.showFullScreenVideoAd(this);
        }
        // Update checks run only from version code 10 up, and the package name picks which update
        // endpoint is queried.
        if (AppUtils.getAppVersionCode() >= 10) {
            //检测更新
            String app_path = getPackageName().equals("com.priralio.bill") ? NetUtils.API_GET_UPDATE : NetUtils.API_GET_UPDATE_XIAOMI;
            UpdateUtils.checkUpdata(this, app_path, false);
        }
        // The tab-2 marker needs both a successful news request and a true showNewVersion flag; on
        // error nothing changes.
        NetUtils.getNews(new NetUtils.ResponseCallBack() {
            @Override
            public void onSucces(Object data) {
                if (SPStaticUtils.getBoolean("showNewVersion")) {
                    iv_dot_2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {

            }
        });

        // The add guide stays visible until the add button is first tapped, which stores false
        // under showGuideAdd.
        if (SPStaticUtils.getBoolean("showGuideAdd", true)) {
            tv_guide_add.setVisibility(View.VISIBLE);
        } else {
            tv_guide_add.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tab taps move the pager to the tab's index, and the page listener below moves
                // the tab on swipes, so both stay on the same index.
                mViewPager.setCurrentItem(mTabHost.getCurrentTab());
            }

        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabHost.setCurrentTab(position);
                // One event per index, e.g. selecting page 2 sends "event_main_select_tab_2".
                CommUtils.report("event_main_select_tab_" + position);
                // Visiting tab 2 or 3 stores false for its marker flag, so the marker stays hidden
                // on later launches too.
                if (position == 2) {
                    SPStaticUtils.put("showNewVersion", false);
                    iv_dot_2.setVisibility(View.INVISIBLE);
                }
                if (position == 3) {
                    SPStaticUtils.put("sp_new_3" + AppUtils.getAppVersionCode(), false);
                    iv_dot_3.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bill editor as a new entry, passing today as "yyyy-MM-dd" under the
                // "date" extra, which the editor shows and stores as the bill's date.
                Intent intent = new Intent(MainActivity.this, AddBillActivity.class);
                String date = DateUtils.l2s(System.currentTimeMillis(), "yyyy-MM-dd");
                intent.putExtra("date", date);
                startActivity(intent);
                CommUtils.report("event_main_add_record");
                SPStaticUtils.put("showGuideAdd", false);
                tv_guide_add.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit event is reported after the default back handling has started finishing the
        // activity.
        CommUtils.report("event_main_finishapp");
    }

    @Override
    public int getLayoutId() {
        return  R.layout.activity_main;
    }

    /**
     * 底部Tab视图
     *
     * @param position 图片位置下标
     */
    private View getTabView(int position) {
        // Inflates with no parent, so the item layout's root layout params are not applied;
        // position must be a valid index into mImages and mTitles.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        ImageView tabImage = view.findViewById(R.id.image);
        TextView tabTitle = view.findViewById(R.id.title);
        tabImage.setImageResource(mImages[position]);
        tabTitle.setText(mTitles[position]);
        return view;
    }
}
