/*
 * Fetches LoveShow items and shows them in a FancyCoverFlow under a title set in a font loaded
 * from assets; tapping an item opens its detail screen. onCreateView saves the host activity as
 * context. onViewCreated then binds views, builds the adapter, sends the request and attaches the
 * click listener. The shows list is shared: the adapter is built on it, LoveShowSuccessListener
 * appends to it, and LoveShowItemClickListener reads from it by position.
 */
package com.lanmelin.upairs.views.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.LoveShowAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.show.LoveShow;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.net.Callback;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.UpairsMainActivity;
import com.lanmelin.upairs.widget.FancyCoverFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoveShowFragment extends BaseFragment implements Callback {	
    Context context;
    List<LoveShow> shows = new ArrayList<LoveShow>();
    LoadingHelper loadingDialog;

    private FancyCoverFlow coverFlow;
    private TextView titleView;

    LoveShowAdapter adapter;

    private AdapterView.OnItemClickListener itemClickListener = new LoveShowItemClickListener(this);
    /**
     * Shows the loading dialog, then sends the request with an empty parameter map and the cache
     * flag on. The context must be an UpairsMainActivity for the cast.
     */
    private void loadShows() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        ApiRequest<BaseData> request = new ApiRequest<BaseData>((UpairsMainActivity) context, true);
        request.setCallback(this);
        request.send(URLs.LOVE_SHOW, params, BaseData.class, LoveShow.class, createSuccessListener(), createErrorListener());
    }
    private Listener<BaseData> createSuccessListener() {
        return new LoveShowSuccessListener(this);
    }

    private ErrorListener createErrorListener() {
        return new LoveShowErrorListener(this);
    }

    @Override
    public void onEmpty() {
        // status empty: nothing to show, only the dialog closes.
        loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String errmsg) {
        // The error message is ignored; only the dialog is closed.
        loadingDialog.dismiss();
    }

    public void setListeners() {
        coverFlow.setOnItemClickListener(itemClickListener);
    }
    public void bindViews(View view) {
        coverFlow = (FancyCoverFlow) view.findViewById(R.id.coverFlow);
        titleView = (TextView) view.findViewById(R.id.love_show_title);
    }
    public void setupCoverFlow() {
        // The dialog has to exist before loadShows calls show on it.
        loadingDialog = new LoadingHelper(context);

        // The adapter wraps the shared shows list, so later appends appear after
        // notifyDataSetChanged.
        adapter = new LoveShowAdapter(context, shows);
        coverFlow.setAdapter(adapter);
        coverFlow.setUnselectedScale(0.8f);
        coverFlow.setScaleDownGravity(0.5f);
        coverFlow.setActionDistance(Integer.MAX_VALUE);
        // The typeface comes from the app's assets under font/ and is applied to the title text.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/SnellRoundhand.ttc");
        titleView.setText("Subject");
        titleView.setTypeface(typeface);
        loadShows();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_love, null);
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindViews(view);
        setupCoverFlow();
        // The click listener is attached after the request is sent; any clicks before data arrives
        // have no items to hit.
        setListeners();
        super.onViewCreated(view, savedInstanceState);
    }
}
