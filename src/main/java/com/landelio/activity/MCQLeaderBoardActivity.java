/*
 * Sends two independent GET requests with the same user-id parameter to the "login_host" host: one
 * for the user's rank and total, one for the ranking list. They can finish in either order, and
 * each callback writes only its own views. The rank header is filled only when the reply has
 * "rank". The list area shows an error text, a no-ranking text, or the adapter.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.landelio.R;
import com.landelio.adapter.MCQLeaderBoardAdapter;
import com.landelio.bean.MCQLeaderBoardBean;
import com.landelio.util.MCQApiEndPoint;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The month's ranking from the server, with the user's own rank above it.
 */
public class MCQLeaderBoardActivity extends AppCompatActivity {

    /**
     * The host key passed to callApi for both requests.
     */
    static final String HOST = "login_host";
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MCQTemplate.getInstance(this).getActivityLayoutLeaderBoard());
        tvNoData = findViewById(R.id.tv_no_data);
        Map<String, String> params = new HashMap<>();
        params.put(MCQConstant.USER_ID, MCQNetworkApi.getUserId());
        MCQNetworkApi.callApi(ConfigManager.GET, MCQApiEndPoint.GET_USER_RANK, HOST, params, (status, data) -> {
            // A failed call or an unparsable body gives null, so the rank views keep whatever the
            // layout set.
            JsonObject rank = status ? parse(data) : null;
            if (rank != null && rank.has("rank")) {
                ((TextView) findViewById(R.id.tv_user_rank)).setText(MCQConstant.LEADER_BOARD_RANK_HEADER + rank.get("rank").getAsInt());
                ((TextView) findViewById(R.id.tv_total_user)).setText(MCQConstant.LEADER_BOARD_RANK_HEADER_MESSAGE + rank.get("total").getAsInt());
            }
        });
        MCQNetworkApi.callApi(ConfigManager.GET, MCQApiEndPoint.GET_USER_LEADER_BOARD_RANKING, HOST, params, (status, data) -> {
            JsonObject board = status ? parse(data) : null;
            // A reply without "list" counts as a fetch error, the same as a failed call.
            List<MCQLeaderBoardBean> list = board == null || !board.has("list") ? null
                    : MCQUtil.getGson().fromJson(board.get("list"), new TypeToken<List<MCQLeaderBoardBean>>() {
            }.getType());
            if (list == null) {
                tvNoData.setText(MCQConstant.ERROR_IN_FETCHING_DATA);
            } else if (list.isEmpty()) {
                tvNoData.setText(MCQConstant.LEADER_BOARD_NO_RANKING_MESSAGE);
            } else {
                tvNoData.setVisibility(View.GONE);
                // The current user's id is given to the adapter as an int, and the list is copied
                // into an ArrayList for the adapter's constructor.
                MCQLeaderBoardAdapter adapter = new MCQLeaderBoardAdapter(this, new ArrayList<>(list), parseUserId());
                // "total" is read only on this branch, where the reply has already shown a
                // non-empty "list".
                adapter.setTotalCount(board.get("total").getAsInt());
                RecyclerView recyclerView = findViewById(R.id.rv_leaderboard);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
            }
        });
    }

    /**
     * Any parsing exception becomes null, so both callbacks treat a bad body like a failed call.
     */
    private static JsonObject parse(String data) {
        try {
            return MCQUtil.getGson().fromJson(data, JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A non-numeric user id gives 0: "42" becomes 42, and "abc" becomes 0.
     */
    private static int parseUserId() {
        try {
            return Integer.parseInt(MCQNetworkApi.getUserId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
