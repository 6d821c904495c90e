/*
 * Shows a paged list of videos from the user's comment list, loading more pages on scroll and
 * starting over on pull-to-refresh. onCreate reads the saved token, and init then sets up the
 * recycler view and asks the presenter for page 1. Results come back through getMyCommentSuccess
 * or getMyCommentFail. Each page is added both to myCommentData and to the adapter, so the two
 * keep the same order. Tapping an item opens VideoPlayActivity with that video's fields as extras.
 */
package com.calnotix.beautypapa.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.adapter.MyCommentRecyclerAdapter;
import com.calnotix.beautypapa.base.BaseMvpActivity;
import com.calnotix.beautypapa.model.MyCommentEntity;
import com.calnotix.beautypapa.presenter.MyCommentPresenter;
import com.calnotix.beautypapa.view.MyCommentView;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseMvpActivity<MyCommentPresenter> implements MyCommentView, View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private MyCommentRecyclerAdapter mMyCommentRecyclerAdapter;
    private LinearLayoutManager mLayoutManager;
    private MyCommentEntity myCommentInfo;
    /**
     * Holds the adapter's items in the same order; the click listener reads from it, so it must be
     * added to and cleared along with the adapter.
     */
    private List<MyCommentEntity.Data> myCommentData = new ArrayList<>();
    EasyRecyclerView mRecyclerView;

   /**
    * Page number of the latest request, starting at 1; onLoadMore raises it before asking.
    * Example: after two load-mores it is 3; if page 3 fails it drops back to 2, so the next
    * load-more asks for 3 again.
    */
   private int page = 1;
   /**
    * Page size sent with every request.
    */
   private int limit = 6;
    /**
     * Filled from the "user" preferences by getToken before the first request.
     */
    private String token = "";

    @Bind(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycomment);
        // Must run before toolbar is touched, because it fills that field through the generated
        // binder.
        ButterKnife.bind(this);
        toolbar.setTitle("用户评论");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The token has to be read before init, since init sends the first request with it.
        getToken();
        init();
    }

    public void init(){

        mRecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

         mMyCommentRecyclerAdapter = new MyCommentRecyclerAdapter(this);

        mRecyclerView.setAdapter(mMyCommentRecyclerAdapter);
        // The adapter calls onLoadMore when the end of the list comes into view, showing
        // view_more_empty as the footer.
        mMyCommentRecyclerAdapter.setMore(R.layout.view_more_empty, this);
        mMyCommentRecyclerAdapter.setError(R.layout.view_error);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setEmptyView(R.layout.view_empty);

        mMyCommentRecyclerAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // position indexes myCommentData, which is only right because it holds the
                // adapter's items in the same order.
                bundle.putString("URI",myCommentData.get(position).getVideo_url());
                bundle.putString("ImageUrl",myCommentData.get(position).getVideo_imagename());
                bundle.putString("content",myCommentData.get(position).getVideo_content());
                bundle.putString("title",myCommentData.get(position).getVideo_title());
                bundle.putString("thumbsup",myCommentData.get(position).getVideo_thumbsup());
                bundle.putString("vid",myCommentData.get(position).getVideo_id());

                // An empty nickname falls back to the video's publisher field as the name shown.
                if (myCommentData.get(position).getPublisher_nickname().equals("")){
                    bundle.putString("publisher",myCommentData.get(position).getVideo_publisher());
                }else{
                    bundle.putString("publisher",myCommentData.get(position).getPublisher_nickname());
                }

                bundle.putString("pubtime",myCommentData.get(position).getVideo_pubtime());
                bundle.putString("publisherImg",myCommentData.get(position).getPublisher_headpic());
                bundle.putString("uid",myCommentData.get(position).getPublisher_id());
                bundle.putString("background",myCommentData.get(position).getPublisher_background());
                bundle.putString("playnum",myCommentData.get(position).getVideo_playnum());
                bundle.putString("commentnum",myCommentData.get(position).getVideo_commentnum());
                intent.putExtras(bundle);
                intent.setClass(MyCommentActivity.this,VideoPlayActivity.class);
                startActivity(intent);



            }
        });

        // First request, for page 1.
        mvpPresenter.getMyCommentList(page,limit,token);



    }


    public void getToken(){
        token = getSharedPreferences("user", Context.MODE_PRIVATE).getString("user_token","");
    }

    @Override
    protected MyCommentPresenter createPresenter() {
        return new MyCommentPresenter(this);
    }

    @Override
    public void getMyCommentSuccess(MyCommentEntity myCommentEntity) {

        this.myCommentInfo = myCommentEntity;
        // Add the page to both lists in the same order; adding it to only one would make clicks
        // open the wrong video.
        this.myCommentData.addAll(myCommentEntity.getData());
        mMyCommentRecyclerAdapter.addAll(myCommentEntity.getData());


    }

    @Override
    public void getMyCommentFail(String msg) {
        // The page failed: ask for it again when the error row at the end is tapped.
        page--;
        mMyCommentRecyclerAdapter.pauseMore();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {

        page++;
        mvpPresenter.getMyCommentList(page,limit,token);

    }

    @Override
    public void onRefresh() {
        // Start again from page 1 and empty the list, the stored response and the adapter before
        // asking, so the new results do not follow old rows.
        page = 1;
        myCommentData.clear();
        myCommentInfo = null;
        mMyCommentRecyclerAdapter.clear();
        mvpPresenter.getMyCommentList(page,limit,token);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }

        // Returns true for every item, so each menu selection counts as handled here.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The back key finishes the activity here, and the event is still passed on to super.
            finish();
        }
        return  super.onKeyDown(keyCode, event);
    }
}
