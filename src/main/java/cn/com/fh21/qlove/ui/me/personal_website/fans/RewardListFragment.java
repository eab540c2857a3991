/*
 * Shows the rewards a user has received as a paged, pull-to-refresh list, with a header giving
 * their count and total amount. Requests go out through dataManager, and results come back as
 * EventBus events (GetMyReward, UserRewardSucess, VolleyError) handled by the onEventMainThread
 * methods while the fragment is registered between onStart and onStop. Entries accumulate in the
 * package-visible rewards list, which AddRewardsTask extends and the item listener reads.
 * pageNumber and loading track paging so that a failed load-more can step back one page.
 * Pull-to-refresh, a reward-success event and becoming visible again empty the list and restart
 * from page 1.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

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
import cn.com.fh21.qlove.bean.response.GetMyReward;
import cn.com.fh21.qlove.bean.response.UserRewardSucess;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;
import cn.com.fh21.qlove.ui.me.personal_website.adapter.RewardListAdapter;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RewardListFragment extends BaseFragment {
    private PersonalWebsiteActivity activity;
    private RewardListAdapter adapter;
    /**
     * Last page requested: it starts at 1, loadMore increments it, and the error handler steps it
     * back when that load fails.
     */
    private int pageNumber = 1;
    private SwipeMenuListView listView;
    /**
     * Package-visible so RewardRefreshListener can stop the spinner itself when offline.
     */
    FeiHuaRefreshLayout refreshLayout;
    /**
     * Taken from activity.myUid and compared with targetUid to choose which empty-list message to
     * show.
     */
    private String viewerUid;
    private TextView followText;
    /**
     * Shared with AddRewardsTask and RewardItemClickListener; the adapter is built over this same
     * list object.
     */
    List<GetMyReward.RewardListEntity> rewards = new ArrayList<>();
    /**
     * Read from the activity in initData; the retry listeners reuse it for their page-1 requests.
     */
    String targetUid;
    /**
     * True only while a loadMore request is outstanding, so the error handler knows whether to
     * undo the page increment.
     */
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reward, container, false);
        // Uses the parent of the host activity's R.id.layout_id view, so that view must exist when
        // this runs or getParent is called on null.
        this.container = (ViewGroup) getActivity().findViewById(R.id.layout_id).getParent();
        followText = (TextView) rootView.findViewById(R.id.tv_follow);
        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // context is also read by the listener classes for connectivity checks and toasts, so it
        // is set before they are attached.
        initViews();
        setListeners();
        // The host must be a PersonalWebsiteActivity, or this cast throws.
        activity = (PersonalWebsiteActivity) getActivity();
        targetUid = activity.targetUid;
        viewerUid = activity.myUid;
        // Clearing before the first request stops entries kept by this fragment instance from a
        // previous view from being shown twice.
        rewards.clear();
        showProgress();
        requestRewards(targetUid, "1", "20");
    }

    private void initViews() {
        refreshLayout = (FeiHuaRefreshLayout) rootView.findViewById(R.id.swipe_container);
        listView = (SwipeMenuListView) rootView.findViewById(R.id.lv_follow);
        refreshLayout.setListView(listView);
        refreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
    }

    /**
     * Each listener keeps this fragment and calls back into its package-visible members.
     */
    public void setListeners() {
        listView.setOnItemClickListener(new RewardItemClickListener(this));
        refreshLayout.setOnRefreshListener(new RewardRefreshListener(this));
        refreshLayout.setOnLoadListener(new RewardLoadMoreListener(this));
    }

    // Only the page number is sent; the page size argument is not used.
    void requestRewards(String targetUid, String pn, String rn) {
        // The page size is not sent; the result arrives later as a GetMyReward or VolleyError
        // event, not as a return value.
        dataManager.performRequest(RequestType.MYREWARD, requestBuilder.buildFollowListParams(targetUid, "" + pn));
    }

    /**
     * Resets every spinner and the loading flag whatever the outcome, then handles three cases: a
     * null response toasts server_error, an errno other than "0" toasts the message ErrorCode maps
     * it to, and success fills the header and list.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(GetMyReward rewardPayments) {
        hideProgress();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        refreshLayout.setEnabled(true);
        loading = false;
        if (rewardPayments == null) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else if (!"0".equals(rewardPayments.getErrno())) {
            Toast.makeText(context, ErrorCode.lookupMessage(context, rewardPayments.getErrno()), Toast.LENGTH_SHORT).show();
        } else {
            // getNum is compared as a string: "0" means no rewards, and the message depends on
            // whether the viewer is on their own page (targetUid equals viewerUid).
            if ("0".equals(rewardPayments.getNum()) && targetUid.equals(viewerUid)) {
                ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error), getString(R.string.null_rewards), R.mipmap.grzy_wrds);
            } else if ("0".equals(rewardPayments.getNum()) && !targetUid.equals(viewerUid)) {
                ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error), getString(R.string.null_rewards_other), R.mipmap.grzy_wrds);
            } else {
                ErrorViewUtils.hideErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error));
                // The header mixes grey and orange spans; with num "3" and total "15" it reads
                // 收到3笔打赏，共15元.
                followText.setText(Html.fromHtml("<font color='#666666' >收到</font><font color='#fc6621'>" + rewardPayments.getNum() + "</font><font color='#666666' >笔打赏，共</font><font color='#fc6621'>"
                        + rewardPayments.getTotal() + "</font><font color='#666666' >元</font>"));
                // An empty page is still applied while pageNumber is below 2, so the first page
                // creates or refreshes the adapter; an empty later page is skipped. This handler
                // already runs on the UI thread, so runOnUiThread runs the task at once.
                if (rewardPayments.getRewardList().size() > 0 || pageNumber < 2) {
                    activity.runOnUiThread(new AddRewardsTask(this, rewardPayments));
                }
            }
        }
    }

    /**
     * Drops all entries, resets to page 1 and refetches so the list and header are rebuilt;
     * adapter is null until the first successful response, hence the check.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(UserRewardSucess rewardSucess) {
        rewards.clear();
        pageNumber = 1;
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        showProgress();
        requestRewards(targetUid, "1", "20");
    }

    /**
     * Every VolleyError posted to the default EventBus while registered reaches this handler. With
     * loading set, the page is stepped back, e.g. 3 to 2, so the next load-more asks for 3 again.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(VolleyError volleyError) {
        hideProgress();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        refreshLayout.setEnabled(true);
        if (loading) {
            pageNumber--;
            loading = false;
        }
        showError(volleyError);
    }

    /**
     * Builds and attaches the adapter over rewards on first use; later calls hand it the same list
     * and notify, so the view shows whatever AddRewardsTask appended.
     */
    final void showRewards() {
        if (adapter == null) {
            adapter = new RewardListAdapter(context, rewards);
            listView.setAdapter(adapter);
        } else {
            adapter.setRewards(rewards);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by RewardLoadMoreListener only after connectivity is confirmed.
     */
    final void loadMore() {
        showProgress();
        refreshLayout.setRefreshing(false);
        // Pre-increment: with pageNumber at 1, this requests "2". A failed request steps
        // pageNumber back.
        loading = true;
        requestRewards(targetUid, "" + ++pageNumber, "20");
    }

    /**
     * Disables the layout while the request is out; the response and error handlers re-enable it.
     */
    final void refreshList() {
        refreshLayout.setLoading(false);
        refreshLayout.setEnabled(false);
        rewards.clear();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        pageNumber = 1;
        requestRewards(targetUid, "1", "20");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unregistering in onStop means responses arriving while stopped are not delivered to this
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // Paired with onPageEnd in onPause under the same "Reward" page name.
        MobclickAgent.onPageStart("Reward");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("Reward");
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
        // Each time the fragment is shown again it empties the list, but it refetches page 1 only
        // when the network is available; otherwise the list stays empty.
        if (!hidden) {
            if (rewards != null) {
                rewards.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (NetworkUtils.isNetworkAvailable(context)) {
                showProgress();
                pageNumber = 1;
                requestRewards(targetUid, "1", "20");
            }
        }
    }

    /**
     * Network, timeout and unclassified errors use network_error with R.mipmap.wwl; server, parse
     * and HttpOkErrorNoError use server_error with R.mipmap.fwqbk. With entries listed only a
     * toast appears, so the list stays visible; with an empty list the full error view appears
     * with a retry listener for that error type.
     */
    private void showError(VolleyError error) {
        if (error instanceof NetworkError) {
            if (rewards.size() > 0) {
                Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else {
                ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error), getString(R.string.network_error), R.mipmap.wwl, true, new NetworkErrorRetryListener(this));
            }
        } else if (error instanceof ServerError) {
            if (rewards.size() > 0) {
                // For a server error with entries shown, a lost connection is reported as a
                // network error instead.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error), getString(R.string.server_error), R.mipmap.fwqbk, true, new ServerErrorRetryListener(this));
            }
        } else if (error instanceof ParseError) {
            if (rewards.size() > 0) {
                Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            } else {
                ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error), getString(R.string.server_error), R.mipmap.fwqbk, true, new ParseErrorRetryListener(this));
            }
        } else if (error instanceof TimeoutError) {
            if (rewards.size() > 0) {
                Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else {
                ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error), getString(R.string.network_error), R.mipmap.wwl, true, new TimeoutErrorRetryListener(this));
            }
        } else if (error instanceof HttpOkErrorNoError) {
            if (rewards.size() > 0) {
                Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            } else {
                ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error), getString(R.string.server_error), R.mipmap.fwqbk, true, new HttpOkErrorRetryListener(this));
            }
        } else {
            if (rewards.size() > 0) {
                Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else {
                ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans), rootView.findViewById(R.id.error), getString(R.string.network_error), R.mipmap.wwl, true, new GenericRetryListener(this));
            }
        }
    }
}
