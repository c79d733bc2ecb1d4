/*
 * A settings screen fragment whose rows open other activities, show a dialog that copies a fixed
 * contact string to the clipboard, or start an update check. initView binds every view and wires
 * the click handlers, initData fills in the version name, and onResume re-hides the two red dots.
 * Each dot is hidden when its row is clicked, and a boolean flag is saved through SPStaticUtils so
 * the dot stays hidden later. The update dot's key includes the app version code, so a new build
 * brings that dot back until it is clicked again.
 */
package com.priralio.common.ui.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.priralio.common.R;
import com.priralio.common.base.BaseFragment;
import com.priralio.common.ui.activity.AddBookActivity;
import com.priralio.common.ui.activity.AddCategoryActivity;
import com.priralio.common.ui.activity.CommonWebViewActivity;
import com.priralio.common.ui.activity.IndividuationActivity;
import com.priralio.common.ui.activity.UpdateInfoActivity;
import com.priralio.common.utils.CommUtils;
import com.priralio.common.utils.Conts;
import com.priralio.common.utils.NetUtils;
import com.priralio.siyobase.utils.UpdateUtils;

import java.util.List;

public class MyFragment extends BaseFragment {

    private RelativeLayout rl_category;
    private RelativeLayout rl_account_delete,rl_add_book,rl_update,rl_user_agreement,rl_private,rl_feedback,rl_version_info;
    private RelativeLayout rl_ad_set;
    private TextView tv_version;

    private ImageView iv_dot_person,iv_dot_update;

    //判断是否安装了指定 packageName 的应用
    public static boolean checkAppInstalled(Context context, String pkgName) {
        // A null or empty name returns false before the package manager is queried.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        // Fetches every installed package with flags 0 and compares each name for an exact match,
        // so the cost grows with the number of installed apps; a null list counts as not
        // installed.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> info = packageManager.getInstalledPackages(0);
        if (info != null) {
            for (int i = 0; i < info.size(); i++) {
                String pn = info.get(i).packageName;
                if (pkgName.equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void initView(View view) {
        // Every field must be bound here before its listener is set below, because each listener
        // and onResume dereference these fields.
        iv_dot_person = view.findViewById(R.id.iv_dot_person);
        rl_add_book = view.findViewById(R.id.rl_add_book);
        rl_account_delete = view.findViewById(R.id.rl_account_delete);
        rl_update = view.findViewById(R.id.rl_update);
        tv_version = view.findViewById(R.id.tv_version);
        iv_dot_update = view.findViewById(R.id.iv_dot_update);
        rl_category = view.findViewById(R.id.rl_category);
        rl_user_agreement = view.findViewById(R.id.rl_user_agreement);
        rl_private = view.findViewById(R.id.rl_private);
        rl_feedback = view.findViewById(R.id.rl_feedback);
        rl_version_info = view.findViewById(R.id.rl_version_info);

        rl_add_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new activity is started first; the "clickPerson" flag saved next is what
                // onResume reads to keep this dot hidden after a restart.
                startActivity(new Intent(getActivity(),AddBookActivity.class));

                //增加点击的小点 圆点隐藏
                SPStaticUtils.put("clickPerson", true);
                iv_dot_person.setVisibility(View.GONE);

                // Reports the analytics event only after the navigation and the dot update.
                CommUtils.report("event_add_book_my");
            }
        });


        rl_account_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the feedback dialog layout and replaces only its title. Touching outside
                // does not close it, but back does, because it is still cancelable.
                final Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog);
                dialog.setContentView(R.layout.dialog_feedback);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);
                //设置文字
                TextView tv_title = dialog.findViewById(R.id.title_text);
                tv_title.setText("注销账号请联系客服");

                dialog.findViewById(R.id.colse_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The copy button puts the fixed string on the clipboard with a null label, shows
                // a long toast, then closes the dialog.
                dialog.findViewById(R.id.fzwechat_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 将内容放入系统剪贴板里；
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText(null, "example_wechat"));
                        Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                });

                // getWindow can return null, so the full-screen size and centring are applied only
                // when a window exists.
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);

                    dialogWindow.setGravity(Gravity.CENTER);
                }

                dialog.show();
            }
        });

        rl_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only version code 10 or higher asks the server; lower builds just show the
                // up-to-date toast. If the package name equals "com.priralio.bill" the check uses
                // API_GET_UPDATE; any other package uses API_GET_UPDATE_XIAOMI.
                if (AppUtils.getAppVersionCode() >= 10) {
                    //检查更新
                    UpdateUtils.checkUpdata(getActivity(), getActivity().getPackageName().equals("com.priralio.bill") ? NetUtils.API_GET_UPDATE : NetUtils.API_GET_UPDATE_XIAOMI,true);
                } else {
                    Toast.makeText(getActivity(), "已经是最新版本", Toast.LENGTH_LONG).show();
                }
            }
        });

        rl_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单机跳转编辑账本的分类
                startActivityForResult(new Intent(getActivity(), AddCategoryActivity.class), 1000);

                // Request code 1000 tags the category screen's result, and any result handling
                // must match that code.
                CommUtils.report("event_update_category_my");
            }
        });

        // rl_ad_set is looked up here rather than with the other rows, and it must stay before its
        // setOnClickListener.
        rl_ad_set = view.findViewById(R.id.rl_ad_set);
        rl_ad_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //个性化设置
                startActivity(new Intent(getActivity(), IndividuationActivity.class));
            }
        });

        rl_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address goes in the "url" extra, and CommonWebViewActivity must read
                // that same key. This starts through the host activity, not the fragment.
                Intent intent = new Intent();
                intent.setClass(getActivity(), CommonWebViewActivity.class);
                intent.putExtra("url", Conts.URL_API_AGREEMENT);
                getActivity().startActivity(intent);
                CommUtils.report("event_myfragment_user_agreement");
            }
        });

        rl_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the agreement row, but it passes the privacy address and reports a
                // different event.
                Intent intent = new Intent();
                intent.setClass(getActivity(), CommonWebViewActivity.class);
                intent.putExtra("url", Conts.URL_API_PRIVACY_AGREEMENT);
                getActivity().startActivity(intent);
                CommUtils.report("event_myfragment_private_agreement");
            }
        });

        rl_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog as account deletion, but it keeps the layout's own title. Its copy
                // button uses a short ToastUtils toast and also reports a copy event.
                final Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog);
                dialog.setContentView(R.layout.dialog_feedback);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);

                dialog.findViewById(R.id.colse_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.fzwechat_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 将内容放入系统剪贴板里；
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText(null, "example_wechat"));
                        ToastUtils.showShort("复制成功");
                        dialog.dismiss();
                        CommUtils.report("event_myfragment_feedback_copy");
                    }
                });

                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
                    dialogWindow.setGravity(Gravity.CENTER);
                }

                dialog.show();
                // The open event is reported as soon as the dialog shows, whether or not the user
                // copies anything.
                CommUtils.report("event_myfragment_feedback");
            }
        });

        rl_version_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag key adds the current version code, so build 12 writes "clickUpdate12".
                // A build with another code reads a key that was never set, and its dot stays
                // visible.
                startActivity(new Intent(getActivity(),UpdateInfoActivity.class));

                //是否点击更新
                SPStaticUtils.put("clickUpdate"+AppUtils.getAppVersionCode(), true);
                iv_dot_update.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        // tv_version is bound in initView, so this needs initView to have run first.
        tv_version.setText(AppUtils.getAppVersionName());
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id that initView looks up.
        return R.layout.fragment_my;
    }

    @Override
    public void onResume() {
        // Both flags can only hide the dots here, never show them. A key that was never saved
        // reads as false and leaves the layout's own visibility.
        super.onResume();
        //是否点击更新
        if(SPStaticUtils.getBoolean("clickUpdate"+AppUtils.getAppVersionCode())){
            iv_dot_update.setVisibility(View.GONE);
        }
        //个人账户是否点击
        if(SPStaticUtils.getBoolean("clickPerson")){
            iv_dot_person.setVisibility(View.GONE);
        }
    }
}
