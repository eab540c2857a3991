/*
 * Shows the paged list of users who follow a profile, inside a PersonalWebsiteActivity that
 * supplies the owner's and the viewer's ids. initData binds the views and listeners and asks for
 * page 1. Replies come back through EventBus as a FansEntity or a VolleyError to the
 * onEventMainThread handlers. These stop the spinners and then append rows and refresh the
 * adapter, or show a toast or a full error view. Pull-to-refresh, becoming visible again and
 * follow changes clear fansList and reload page 1, while load-more raises page by one. EventBus
 * registration lasts only from onStart to onStop.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.ErrorViewUtils;
import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import com.rey.material.widget.TextView;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuListView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.fragment.BaseFragment;
import cn.com.fh21.qlove.bean.response.FansEntity;
import cn.com.fh21.qlove.bean.response.FansListEntity;
import cn.com.fh21.qlove.bean.response.UserFollow;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;
import cn.com.fh21.qlove.ui.me.personal_website.adapter.FansListAdapter;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FansFragment extends BaseFragment {

    /**
     * Created by updateAdapter on the first successful reply and bound to fansList, so later list
     * changes only need notifyDataSetChanged.
     */
    FansListAdapter adapter;
    /**
     * The adapter, FansListUpdater and ItemClickListener all read this one instance, so it is
     * cleared in place rather than replaced.
     */
    List<FansListEntity> fansList = new ArrayList<>();
    /**
     * Last page number asked for, starting at 1; loadMore raises it before sending and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    /**
     * True only while a load-more request is outstanding, so the error handler can tell a failed
     * next page from a failed reload.
     */
    private boolean isLoading;
    FeiHuaRefreshLayout refreshLayout;
    private SwipeMenuListView listView;
    private TextView countView;
    private PersonalWebsiteActivity activity;
    Context context;
    /**
     * Profile owner's id, taken from the activity's targetUid; every request here asks for this
     * user's fans.
     */
    String userId;
    /**
     * The activity's myUid; comparing it with userId picks the empty-list message for one's own
     * profile versus someone else's.
     */
    private String viewerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_follow_fans, container, false);
        // Error views are placed in the parent of the activity's layout_id view, so that view must
        // exist in the hosting activity's layout.
        this.container = (ViewGroup) getActivity().findViewById(R.id.layout_id).getParent();
        countView = (TextView) rootView.findViewById(R.id.tv_follow);

        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // bindViews must run before setListeners, which attaches listeners to the views it looks
        // up.
        bindViews();
        setListeners();
        // The cast requires the host to be a PersonalWebsiteActivity; the two ids read from it
        // decide whose fans are requested and which empty message appears.
        activity = (PersonalWebsiteActivity) getActivity();
        userId = activity.targetUid;
        viewerId = activity.myUid;
        context = getActivity();
        // Emptied before the first request so rows from an earlier load are not kept under the new
        // page 1.
        fansList.clear();

        showProgress();
        requestFans(userId, "1", "20");

    }

    private void bindViews() {
        refreshLayout = (FeiHuaRefreshLayout) rootView.findViewById(R.id.swipe_container);
        listView = (SwipeMenuListView) rootView.findViewById(R.id.lv_follow);
        refreshLayout.setListView(listView);
        refreshLayout.setColorSchemeResources(R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);
    }

    public void setListeners() {
        // Each listener keeps a reference to this fragment and calls back into refresh, loadMore,
        // requestFans or fansList.
        listView.setOnItemClickListener(new ItemClickListener(this));
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
        refreshLayout.setOnLoadListener(new LoadMoreListener2(this));
    }

    /**
     * 获取粉丝列表
     *
     * @param userId
     */
    void requestFans(String userId, String page, String pageSize) {
        // Nothing is returned here; the reply arrives later as a FansEntity or VolleyError event
        // handled by onEventMainThread, with the page number sent as a string.
        dataManager.performRequest(RequestType.FANSLIST, requestBuilder.buildUserPageParams(userId, "" + page, "20"));
    }


    /**
     * Errno "0" means success; any other errno shows the message ErrorCode maps it to, and a null
     * entity shows a generic server error toast.
     */
    public void onEventMainThread(FansEntity entity) {
        hideProgress();
        if (entity != null) {
            if ("0".equals(entity.getErrno())) {
                // The layout is re-enabled here because refresh disables it to block a second pull
                // while its request is out.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                refreshLayout.setEnabled(true);
                isLoading = false;

                // A total of 0 shows the empty view, with the own-profile message when viewer and
                // owner match and the other-user message otherwise; any other total hides it.
                if (entity.getTotalNum() == 0 && userId.equals(viewerId)) {//没有粉丝
                    ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error),
                            getString(R.string.null_fans_), R.mipmap.grzy_wdgz);
                } else if (entity.getTotalNum() == 0 && !userId.equals(viewerId)) {//没有粉丝
                    ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error),
                            getString(R.string.null_fans_other), R.mipmap.grzy_gxtd);
                } else {
                    ErrorViewUtils.hideErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error));
                }
                // For example, a total of 37 renders as 共有37个粉丝, with the number in its own color
                // between the grey text runs.
                countView.setText(Html.fromHtml("<font color='#666666' >共有</font><font color='#fc6621'>" + entity.getTotalNum() + "</font><font color='#666666' >个粉丝</font>"));
                // An empty later page appends nothing; for example, page 3 with no rows leaves the
                // list untouched. Page 1 always passes, so the adapter is created or refreshed
                // even when there are no fans.
                if (entity.getFansList().size() > 0 || page < 2) {

                    // EventBus already delivers this on the main thread, and runOnUiThread runs
                    // the updater at once when called from that thread.
                    activity.runOnUiThread(new FansListUpdater(this, entity));

                }

            } else {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                refreshLayout.setEnabled(true);
                isLoading = false;
                Toast.makeText(context,
                        ErrorCode.lookupMessage(context, entity.getErrno()), Toast.LENGTH_SHORT).show();


            }

        } else {
            Toast.makeText(context, R.string.server_error,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when the request fails in transport or parsing; the spinners stop and the layout is
     * re-enabled before showError picks a toast or a full error view.
     */
    public void onEventMainThread(VolleyError error) {
        hideProgress();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        hideProgress();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        refreshLayout.setEnabled(true);
        // A failed next page is asked for again on the next load.
        if (isLoading) {
            page--;
            isLoading = false;
        }

        showError(error);
    }

    /**
     * The first call creates the adapter over fansList and attaches it; after that the shared list
     * has already changed, so notifying is enough.
     */
    final void updateAdapter() {
        if (adapter == null) {
            adapter = new FansListAdapter(context, fansList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pre-increment: with page 1 this requests page 2. A failed request steps page back.
     */
    final void loadMore() {
        showProgress();
        refreshLayout.setRefreshing(false);
        // Tells onEventMainThread(VolleyError) to undo the page increment if this request fails; a
        // successful reply clears it.
        isLoading = true;
        requestFans(userId, "" + ++page, "20");
    }

    /**
     * The load spinner is stopped and the layout disabled until a reply re-enables it, and the
     * list is emptied before page 1 is requested so the reply does not duplicate existing rows.
     */
    final void refresh() {
        refreshLayout.setLoading(false);
        refreshLayout.setEnabled(false);
        fansList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        requestFans(userId, "1", "20");
    }


    /**
     * 关注或取消关注之后更新
     *
     * @param userFollow
     */
    public void onEventMainThread(UserFollow userFollow) {
        // Reloading from page 1 picks up the new total and rows after a follow change; unlike
        // initData, no progress indicator is shown.
        fansList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        //更改关注数量
        page = 1;
        requestFans(userId, "1", "20");
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so reply and follow events reach this fragment
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // The page name must match the one passed to onPageEnd in onPause, so the two analytics
        // calls pair up.
        com.umeng.analytics.MobclickAgent.onPageStart("fans"); //统计页面
        super.onResume();
    }

    @Override
    public void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("fans"); //统计页面
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the list is rebuilt from page 1; when offline it
        // is only emptied and no request is sent.
        if (!hidden) {
            if (fansList != null) {
                fansList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (NetworkUtils.isNetworkAvailable(context)) {
                showProgress();
                page = 1;
                requestFans(userId, "1", "20");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * With rows already shown a toast is enough, and with an empty list a full error view with a
     * retry button replaces the list. Network, timeout and unmatched errors use the network
     * message and image; server, parse and HttpOkErrorNoError errors use the server ones.
     */
    private void showError(VolleyError error) {
        if (error instanceof NetworkError) {
            if (fansList.size() > 0) {

                Toast.makeText(context, getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
            } else {
                ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error),
                        getString(R.string.network_error), R.mipmap.wwl, true, new NetworkErrorRetryListener2(this));//首加载网络错误
            }

        } else if (error instanceof ServerError) {
            if (fansList.size() > 0) {
                // A ServerError with rows shown still reports a network error when the device is
                // offline at this point.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, getString(R.string.network_error),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.server_error,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error),
                        getString(R.string.server_error), R.mipmap.fwqbk, true, new ServerErrorRetryListener2(this));
            }

        } else if (error instanceof ParseError) {
            if (fansList.size() > 0) {
                Toast.makeText(context, getString(R.string.server_error),
                        Toast.LENGTH_SHORT).show();
            } else {
                ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error),
                        getString(R.string.server_error), R.mipmap.fwqbk, true, new ParseErrorRetryListener2(this));
            }

        } else if (error instanceof TimeoutError) {
            if (fansList.size() > 0) {
                Toast.makeText(context, getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
            } else {

                ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error),
                        getString(R.string.network_error), R.mipmap.wwl, true, new TimeoutRetryListener(this));//首加载网络错误

            }

        } else if (error instanceof HttpOkErrorNoError) {
            if (fansList.size() > 0) {
                Toast.makeText(context, getString(R.string.server_error),
                        Toast.LENGTH_SHORT).show();

            } else {
                //--------------首加载，加载特定错误时-------
                ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error),
                        getString(R.string.server_error), R.mipmap.fwqbk, true, new HttpOkErrorRetryListener2(this));
            }
        } else {

            if (fansList.size() > 0) {
                Toast.makeText(context, getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();

            } else {
                //--------------首加载，加载特定错误时-------
                ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error),
                        getString(R.string.network_error), R.mipmap.wwl, true, new GenericRetryListener2(this));//首加载网络错误
            }
        }
    }
}
