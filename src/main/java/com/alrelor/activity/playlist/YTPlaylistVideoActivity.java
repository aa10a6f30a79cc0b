/*
 * Shows a pull-to-refresh list of playlists and videos fetched from a server, with an optional
 * banner ad above it. The launch intent or the saved state supplies a title, an API host and a
 * property object; loadData then calls getDataFromServer, which sends the property's playlist and
 * video ids to the host. The reply is parsed against the property's rank-ordered models, and the
 * result replaces the contents of playList, which the adapter reads. Tapping a playlist row opens
 * that playlist by id, and tapping a video row opens a player holding only that video.
 */
package com.alrelor.activity.playlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midanix.AdsSDK;
import com.midanix.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.alrelor.R;
import com.alrelor.YTUtility;
import com.alrelor.adapter.OnItemClickListener;
import com.alrelor.adapter.YTVideoAdapter;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.model.YTOtherProperty;
import com.alrelor.model.YTPlaylistVideoModel;
import com.alrelor.network.ApiCall;
import com.alrelor.network.JsonParser;
import com.alrelor.network.ParamBuilder;
import com.alrelor.util.YTType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class YTPlaylistVideoActivity extends PageAdsAppCompactActivity
{
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private YTVideoAdapter mAdapter;
    private Activity activity;
    private YTOtherProperty property;

    private String playerName;
    private String channelId;
    private View llNoData;
    private String host;
    /**
     * The adapter is given this same list instance, so refreshes must clear and refill it in
     * place; assigning a new list would leave the adapter showing the old rows.
     */
    private ArrayList<YTVideoModel> playList = new ArrayList<YTVideoModel>();

    /**
     * Only non-null values are written, so a restore reads null for any key that was never set;
     * property is stored under "data" as a Serializable rather than as JSON.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (playerName != null)
        {
            outState.putString("playerName", playerName);
        }
        if (channelId != null)
        {
            outState.putString("channelId", channelId);
        }

        if (host != null)
        {
            outState.putString("api_host", host);
        }
        if (property != null)
        {
            outState.putSerializable("data", property);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        YTUtility.setTranslucentColor(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_activity_channel_playlist);
        activity = this;
        initAds(findViewById(R.id.ll_ad), this);
        setUpRecyclerView();
        // A null bundle means a fresh launch, so the values come from the intent extras; otherwise
        // the values saved by onSaveInstanceState are used and the list is fetched again.
        if (savedInstanceState == null)
        {
            getBundle(getIntent());
        } else
        {
            playerName = savedInstanceState.getString("playerName");
            channelId = savedInstanceState.getString("channelId");
            host = savedInstanceState.getString("api_host");
            getProperty(savedInstanceState.getString("data"));
            // The Serializable saved under "data" is what property ends up holding, so loadData
            // requests the same ids as before the restore.
            property = (YTOtherProperty) savedInstanceState.getSerializable("data");
            loadData();
        }
        // This runs after both branches have set playerName, because the toolbar's visibility
        // depends on it.
        setupToolBar();
    }

    /**
     * The JSON is parsed with the shared Gson; if the JSON is malformed, the stack trace is
     * printed and property keeps its previous value.
     */
    private void getProperty(String json)
    {
        try
        {
            property = ConfigManager.getGson().fromJson(json, YTOtherProperty.class);
        } catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Without an initialised AdsSDK instance no banner is attached, and the ad container stays as
     * laid out.
     */
    private void initAds(RelativeLayout llBannerAd, Activity activity)
    {
        if (AdsSDK.getInstance() != null)
        {
            AdsSDK.getInstance().setAdoptiveBannerAdsOnView(llBannerAd, activity);
        }
    }

    private void loadData()
    {
        try
        {
            // Without a parsed property there are no ids to request, so nothing is fetched, the
            // list stays as it was and a pull-to-refresh spinner stops.
            if (property != null)
            {
                getDataFromServer();
            } else if (mySwipeRefreshLayout != null)
            {
                mySwipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Any exception while reading the extras or starting the load is shown to the user as a short
     * toast.
     */
    private void getBundle(Intent i)
    {
        try
        {
            playerName = i.getStringExtra("playerName");
            channelId = i.getStringExtra("channelId");
            host = i.getStringExtra("api_host");
            getProperty(i.getStringExtra("data"));
            loadData();
        } catch (Exception ex)
        {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupToolBar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // With a null or empty title the toolbar is hidden entirely, which also removes its back
        // navigation.
        if (!TextUtils.isEmpty(playerName))
        {
            toolbar.setTitle(playerName);
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onBackPressed();
                }
            });
        } else
        {
            toolbar.setVisibility(View.GONE);
        }
    }

    private void setUpRecyclerView()
    {
        llNoData = findViewById(R.id.ll_no_data);
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new YTVideoAdapter(this, YTType.PLAYLIST, playList, new OnItemClickListener<YTVideoModel>()
        {
            @Override
            public void onItemClick(YTVideoModel item, YTType actionType)
            {
                // Rows are dispatched on their own type; a row that is neither a playlist nor a
                // video does nothing when tapped.
                if (item.getYtType() == YTType.PLAYLIST)
                {
                    YTUtility.openInternalYoutubeByPlaylistId(activity, host, item.getTitle(), item.getVideoId());
                } else if (item.getYtType() == YTType.VIDEO)
                {
                    //just for play video from playlist
                    ArrayList<YTVideoModel> list = new ArrayList<>(1);
                    list.add(item);
                    // The player gets a one-item list, so position 0 is always the tapped video.
                    YTUtility.openInternalYoutubePlaylistPlayer(activity, host, item.getTitle(), 0, list);
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mySwipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // A pull-down repeats the same request with the current property; the spinner is stopped
        // by hideProgressBar after the reply, or directly in loadData when property is null.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
                                                  {
                                                      @Override
                                                      public void onRefresh()
                                                      {
                                                          loadData();
                                                      }
                                                  }
        );
    }


    /**
     * Stops the refresh spinner and passes the visibility on to the no-data view: GONE after a
     * successful reply, VISIBLE after a failure.
     */
    private void hideProgressBar(int visibility)
    {
        if (mySwipeRefreshLayout != null)
        {
            mySwipeRefreshLayout.setRefreshing(false);
        }
        YTUtility.showNoData(llNoData, visibility);
    }

    /**
     * Replaces every row rather than appending, so a refresh never duplicates entries.
     */
    private void populateRecyclerView(ArrayList<YTVideoModel> videoModels)
    {
        playList.clear();
        playList.addAll(videoModels);
        mAdapter.notifyDataSetChanged();
    }

    private void getDataFromServer()
    {
        // Both id lists go into a single request to the host.
        ApiCall.request(host, "get-playlists-metadata-v2", ParamBuilder.getMultiplePlayListVideo(property.getVideo_playlist_ids(), property.getVideo_ids()), new ApiCall.ApiResponse()
        {
            @Override
            public void onSuccess(String response)
            {
                // The no-data view is hidden before the reply is checked, so it stays hidden even
                // if one of the error toasts below is shown.
                hideProgressBar(View.GONE);

                // If the property has no models there is nothing to match the reply against, so
                // only a generic toast appears and the current rows are kept.
                if (property != null && property.getYtPlaylistVideoModels() != null && property.getYtPlaylistVideoModels().size() > 0)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    {
                        // The sort is in place and ascending by rank; ranks 3, 1, 2 become 1, 2,
                        // 3. Below KitKat it is skipped, and the models keep their parsed order.
                        Collections.sort(property.getYtPlaylistVideoModels(), new Comparator<YTPlaylistVideoModel>()
                        {
                            @Override
                            public int compare(YTPlaylistVideoModel lhs, YTPlaylistVideoModel rhs)
                            {
                                return Integer.compare(lhs.getRank(), rhs.getRank());
                            }
                        });
                    }
                    YTVideoModel model = JsonParser.parsePlayListAndVideo(response, property.getYtPlaylistVideoModels());
                    // An empty error means the parse succeeded and the rows are replaced;
                    // otherwise the error text is toasted and the old rows stay.
                    if (TextUtils.isEmpty(model.getError()))
                    {
                        populateRecyclerView(model.getList());
                    } else
                    {
                        Toast.makeText(activity, model.getError(), Toast.LENGTH_SHORT).show();
                    }
                } else
                {
                    Toast.makeText(activity, "Error, Please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e)
            {
                // On failure the no-data view is shown with the exception message, while any
                // earlier rows remain in the list.
                hideProgressBar(View.VISIBLE);
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
