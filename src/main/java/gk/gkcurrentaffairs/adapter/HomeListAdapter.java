/*
 * Builds a home screen as a RecyclerView with one row per section title in rankList.
 * getItemViewType maps each title to a view type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills that row's tiles from the listHashMap entry with the same title. The
 * slider row gets a horizontal PaidSliderAdapter that a Handler scrolls every 8000 ms while
 * isActive is true. Tapping a row's change-position control toggles a drag mode in which touching
 * a tile starts a SwipeDragHelper drag, and onViewMoved then reorders rankList, saves it and ends
 * that mode. setListHashMap must be called before rows are created, and setSwipeDragHelper before
 * drag mode is used, since both fields are dereferenced without null checks.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.droidhelios.swipedrag.SwipeDragHelper;
import com.google.gson.reflect.TypeToken;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.model.PaidSlidersBean;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;
import java.util.List;

/**
 * SwipeDragHelper reports a finished move to onViewMoved and a swipe to onViewSwiped through the
 * ActionListener this adapter implements.
 */
public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeDragHelper.ActionListener {


    /**
     * Gates the slider auto-scroll: once false, the running loop stops rescheduling itself, and
     * scrolling starts again only when the slider row is bound again.
     */
    private boolean isActive = true;
    /**
     * The constructor stores this reference as given, so onViewMoved reorders the caller's own
     * list.
     */
    private List<String> rankList;
    private List<PaidSlidersBean> slidersBeanList;
    private OnCustomClick onCustomClick;
    private Context context;
    private String imagePath;
    /**
     * Keyed by section title; each list supplies tile text and images, and for the
     * HOME_TITLE_ARRAY keys it also fixes how many tiles a holder looks up.
     */
    private HashMap<String, List<CategoryProperty>> listHashMap;
    private SwipeDragHelper  swipeDragHelper;
    /**
     * One flag for the whole adapter, not per row: a click on any row's change-position control
     * flips it, and changeItemViewHolder records that row.
     */
    public boolean isActiveChangePosition = false;
    private CategoryViewHolder changeItemViewHolder;

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setListHashMap(HashMap<String, List<CategoryProperty>> listHashMap) {
        this.listHashMap = listHashMap;
    }

    public void setSlidersBeanList(List<PaidSlidersBean> slidersBeanList) {
        this.slidersBeanList = slidersBeanList;
    }

    public void setImagePath(String image_path) {
        this.imagePath = image_path;
    }


    public HomeListAdapter(List<String> rankList, OnCustomClick onCustomClick, Context context) {
        this.rankList = rankList;
        this.onCustomClick = onCustomClick;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE.TYPE_SLIDER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_section, viewGroup, false);
                holder = new SliderViewHolder(view);
                break;
            case TYPE.TYPE_DB:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_daily_booster, viewGroup, false);
                holder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[1]).size(), "db");
                break;
            case TYPE.TYPE_ETQ:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_exam_target_que, viewGroup, false);
                holder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[2]).size(), "etq");
                break;
            case TYPE.TYPE_EM:
            case TYPE.TYPE_EM_ADV:
            case TYPE.TYPE_EM_JE_EXAM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_exam_master, viewGroup, false);
                // The HOME_TITLE_ARRAY index that sizes a holder is not the view type: types 3, 10
                // and 11 read index 5, type 7 reads index 3.
                holder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[5]).size(), "em");
                break;

            case TYPE.TYPE_NCERT:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ncert, viewGroup, false);
                holder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[6]).size(), "ncert");
                break;
            case TYPE.TYPE_EL:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_easy_learning, viewGroup, false);
                holder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[7]).size(), "el");
                break;
            case TYPE.TYPE_SGK:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_state_gk, viewGroup, false);
                holder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[8]).size(), "sgk");
                break;
            case TYPE.TYPE_PC:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_pdf_courses, viewGroup, false);
                holder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[3]).size(), "pc");
                break;
            case TYPE.TYPE_PYP:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_home_list_pyp, viewGroup, false);
                holder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[4]).size(), "pyp");
                break;
            case TYPE.TYPE_COURSE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_section_list, viewGroup, false);
                holder = new SectionListViewHolder(view, context);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rvViewHolder, int position) {
        if (rvViewHolder instanceof SliderViewHolder) {
            SliderViewHolder holder = (SliderViewHolder) rvViewHolder;
            holder.tvTitle.setVisibility(View.GONE);
            holder.viewHeader.setVisibility(View.GONE);

            // A new PaidSliderAdapter is built on every bind of the slider row, so the row always
            // shows the current slidersBeanList.
            if (slidersBeanList != null && slidersBeanList.size() > 0) {
                PaidSliderAdapter sliderAdapter = new PaidSliderAdapter(context, slidersBeanList, imagePath);
                holder.recyclerView.setAdapter(sliderAdapter);
                // The scroll runnable reads maxCount as its wrap-around bound, so it must be set
                // before startAutoScroll posts the loop.
                maxCount = slidersBeanList.size();
                if (slidersBeanList.size() > 0) {
                    startAutoScroll(holder.recyclerView);
                }
            }
        } else if (rvViewHolder instanceof CategoryViewHolder) {
            CategoryViewHolder holder = (CategoryViewHolder) rvViewHolder;
            // Tile data is looked up by the title at this position, so the row and its content
            // move together when rankList is reordered.
            List<CategoryProperty> categoryPropertyList = listHashMap.get(rankList.get(position));
            // While drag mode is on, any category rebind restarts the shake on the recorded row,
            // so that row keeps shaking.
            if (isActiveChangePosition && changeItemViewHolder != null) {
                startDragAnimation(changeItemViewHolder.cardView);
            }
            holder.tvTitleCat.setText(rankList.get(position));
            if (categoryPropertyList != null && categoryPropertyList.size() > 0) {
                for (int i = 0; i < categoryPropertyList.size(); i++) {
                    // The data list may be longer than the tiles in the layout; extra items, with no
                    // tile, are skipped.
                    if (holder.tvTitle.length > i && holder.tvTitle[i] != null) {
                        holder.tvTitle[i].setText(categoryPropertyList.get(i).getTitle());
                        // A local drawable is used only when there is no URL and the resource id
                        // is nonzero; otherwise a non-empty URL is loaded through Picasso with a
                        // placeholder. With neither, the image view is not touched.
                        if (SupportUtil.isEmptyOrNull(categoryPropertyList.get(i).getImageUrl()) & categoryPropertyList.get(i).getImageResId() != 0) {
                            holder.ivTitle[i].setImageResource(categoryPropertyList.get(i).getImageResId());
                        } else {
                            if (!SupportUtil.isEmptyOrNull(categoryPropertyList.get(i).getImageUrl()))
                                AppApplication.getInstance().getPicasso().load(categoryPropertyList.get(i).getImageUrl()).placeholder(R.drawable.place_holder_cat).into(holder.ivTitle[i]);
                        }
                    }
                }
            }
        }

    }

    public void setSwipeDragHelper(SwipeDragHelper swipeDragHelper) {
        this.swipeDragHelper = swipeDragHelper;
    }

    @Override
    public int getItemCount() {
        // One row per title, the slider included, so the row count follows rankList.
        return rankList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Holds the tile views of one category row, found by tag strings built from pre, and switches
     * those tiles between opening an item on click and starting a drag on touch.
     */
    public class CategoryViewHolder extends ViewHolder implements View.OnClickListener, View.OnTouchListener {
        TextView[] tvTitle;
        ImageView[] ivTitle;
        LinearLayout[] linearLayouts;
        TextView changePosition;
        CardView cardView;
        String pre;
        TextView tvTitleCat;

        /**
         * Tags are numbered from 1 while the arrays start at 0: with pre "db" and listSize 3, tags
         * db_tv_1 to db_tv_3 fill tvTitle[0] to tvTitle[2]. A missing tag leaves null in that
         * slot.
         */
        public CategoryViewHolder(View view, int listSize, String pre) {
            super(view);
            this.pre = pre;
            cardView = view.findViewById(R.id.card_view);
            changePosition = view.findViewById(R.id.db_tv_change_position);
            tvTitle = new TextView[listSize];
            ivTitle = new ImageView[listSize];
            linearLayouts = new LinearLayout[listSize];
            tvTitleCat = view.findViewWithTag(pre + "_title");
            // The change-position control is looked up by id, not tag, and is read by onClick
            // through that id.
            changePosition.setOnClickListener(this);
            int counter = 0;
            for (int i = 1; i <= listSize; i++) {
                counter = counter + 1;
                tvTitle[counter - 1] = view.findViewWithTag(pre + "_tv_" + i);
                ivTitle[counter - 1] = view.findViewWithTag(pre + "_iv_" + i);


                // Only tiles that have a wrapper layout get the click listener; the rest stay null
                // in linearLayouts, and setDragTouchListener skips them.
                if (view.findViewWithTag(pre + "_ll_" + i) != null) {
                    linearLayouts[counter - 1] = view.findViewWithTag(pre + "_ll_" + i);
                    view.findViewWithTag(pre + "_ll_" + i).setOnClickListener(this);
                }
            }
        }


        @Override
        public void onClick(View view) {
            // A click on a view with no tag is ignored, the change-position control included.
            if (view.getTag() != null) {
                int pos = 0;
                boolean isChangePosition = false;
                isChangePosition = view.getId() == R.id.db_tv_change_position;
                if (!isChangePosition) {
                    String viewTag = view.getTag().toString();
                    if (!SupportUtil.isEmptyOrNull(viewTag)) {
                        // The tile number comes from the tag: "db_ll_3" becomes "3" after removing
                        // the prefix, and subtracting 1 gives index 2, matching tvTitle[2].
                        pos = Integer.parseInt(viewTag.replaceAll(pre + "_ll_", ""));
                        pos = pos - 1;
                    }
                } else {
                    // Each click on the control flips drag mode, so a second click turns it off
                    // again through setDragTouchListener.
                    isActiveChangePosition = !isActiveChangePosition;
                    changeItemViewHolder = CategoryViewHolder.this;
                    setDragTouchListener(CategoryViewHolder.this);
                }
                // The listener gets the row position, the tile index (0 for the change-position
                // control) and which of the two was clicked.
                onCustomClick.onCustomClick(getAdapterPosition(), pos, isChangePosition);

            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the first touch of a gesture starts the drag through the helper's
            // ItemTouchHelper. Returning false leaves the event unconsumed.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                swipeDragHelper.getTouchHelper().startDrag(CategoryViewHolder.this);
            }
            return false;
        }

        public void setDragTouchListener(CategoryViewHolder holder) {
            // In drag mode the tiles lose their click listener and take the touch listener, so
            // pressing a tile drags the row instead of opening the tile; turning the mode off
            // restores clicks and stops the shake.
            holder.changePosition.setText(isActiveChangePosition ? "Stop" : "Change Position");
            if (isActiveChangePosition) {
                if (holder.linearLayouts != null) {
                    for (LinearLayout ll : holder.linearLayouts) {
                        if (ll == null) continue;
                        ll.setOnTouchListener(this);
                        ll.setOnClickListener(null);
                    }
                }
                startDragAnimation(cardView);
            } else {
                holder.cardView.clearAnimation();
                if (holder.linearLayouts != null) {
                    for (LinearLayout ll : holder.linearLayouts) {
                        if (ll == null) continue;
                        ll.setOnTouchListener(null);
                        ll.setOnClickListener(CategoryViewHolder.this);
                    }
                }
            }
        }
    }


    private void startDragAnimation(CardView cardView) {
        // The shake effect comes from SwipeDragHelper; it runs when drag mode turns on and on
        // rebinds while the mode lasts.
        swipeDragHelper.makeMeShake(cardView,80,5);
    }

    @Override
    public void onViewSwiped(int position) {
    }

    @Override
    public void onViewMoved(RecyclerView.ViewHolder viewHolder, int oldPosition, int newPosition) {
        // The title is removed and then inserted at the new index: [Slider, DB, ETQ, EM] moved
        // from 1 to 3 gives [Slider, ETQ, EM, DB].
        String temp = rankList.get(oldPosition);
        rankList.remove(oldPosition);
        rankList.add(newPosition, temp);
        notifyItemMoved(oldPosition, newPosition);
        // The new order is saved through the helper's list util, with a Gson TypeToken describing
        // List<String>.
        this.swipeDragHelper.getListUtil().saveRankList(context, rankList, new TypeToken<List<String>>() {
        });
        viewHolder.itemView.clearAnimation();
        if (viewHolder instanceof CategoryViewHolder) {
            CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
            // A single move ends drag mode: the flag is cleared and the moved row gets its click
            // listeners back.
            isActiveChangePosition = false;
            holder.setDragTouchListener(holder);
        }
    }

    public class SliderViewHolder extends ViewHolder {
        RecyclerView recyclerView;
        int position;
        TextView tvViewAll;
        TextView tvTitle;
        View viewHeader;

        public SliderViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.itemsRecyclerView);
            // The slider's inner list scrolls horizontally, and the auto-scroll moves it one
            // position per tick.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            tvTitle = itemView.findViewById(R.id.tv_title);
            tvViewAll = itemView.findViewById(R.id.tv_view_all);
            viewHeader = itemView.findViewById(R.id.ll_header);
        }
    }

    /**
     * Called for tile clicks and change-position clicks alike, with the flag telling them apart.
     */
    public interface OnCustomClick {
        void onCustomClick(int mainPos, int pos, boolean isChangePosition);
    }


    int maxCount;
    /**
     * Delay in milliseconds between slider steps, used both for the first post and for each
     * repeat.
     */
    final int speedScroll = 8000;
    /**
     * Kept across restarts, so a rebind resumes from the current slide rather than slide 0.
     */
    int countPos = 0;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * adapter.
     */
    final Handler handler = new Handler();

    /**
     * Every bind of the slider row replaces the running loop with a new one, which goes on from
     * countPos.
     */
    private void startAutoScroll(RecyclerView recyclerView) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null && isActive) {
                    countPos++;
                    // countPos wraps to 0 when it reaches maxCount, so it stays a slider position.
                    if (countPos >= maxCount) countPos = 0;
                    recyclerView.smoothScrollToPosition(countPos);
                    handler.postDelayed(this, speedScroll);
                }
            }
        };
        // Clears every pending callback on this handler first, so only one scroll loop is ever
        // queued.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, speedScroll);
    }

    @Override
    public int getItemViewType(int position) {
        // The base result is discarded; the type comes only from the title switch below.
        super.getItemViewType(position);
        // Slider is the default, so "Slider", any unmatched title and any position past rankList
        // all get the slider layout.
        int type = TYPE.TYPE_SLIDER;
        if (rankList != null && rankList.size() > position) {
            String title = rankList.get(position);
            if (!TextUtils.isEmpty(title)) {
                switch (title) {
                    case "Slider":
                        break;
                    case "Daily Booster":
                        type = TYPE.TYPE_DB;
                        break;
                    case "Exam Target Questions":
                        type = TYPE.TYPE_ETQ;
                        break;
                    case "PDF Courses":
                        type = TYPE.TYPE_PC;
                        break;
                    case "Previous Year Paper":
                        type = TYPE.TYPE_PYP;
                        break;
                    case "Exam Master":
                        type = TYPE.TYPE_EM;
                        break;
                    case "NCERT":
                        type = TYPE.TYPE_NCERT;
                        break;
                    case "Easy Learning":
                        type = TYPE.TYPE_EL;
                        break;
                    case "State GK":
                        type = TYPE.TYPE_SGK;
                        break;
                    // Both exam titles share one view type and therefore one exam-master layout.
                    case "RRB JE Exam":
                    case "SSC JE Exam":
                        type = TYPE.TYPE_EM_JE_EXAM;
                        break;
                    case "Practise Test":
                        type = TYPE.TYPE_EM_ADV;
                        break;
                    case "Courses And Videos":
                        type = TYPE.TYPE_COURSE;
                        break;

                }
            }
        }
        return type;
    }


    /**
     * The values are distinct and serve only as switch labels; their gaps and order have no effect
     * in this adapter.
     */
    interface TYPE {
        int TYPE_SLIDER = 0;
        int TYPE_DB = 1;
        int TYPE_ETQ = 2;
        int TYPE_EM = 3;
        int TYPE_PC = 7;
        int TYPE_PYP = 8;
        int TYPE_NCERT = 4;
        int TYPE_SGK = 6;
        int TYPE_EL = 5;
        int TYPE_EM_ADV = 10;
        int TYPE_EM_JE_EXAM = 11;
        int TYPE_COURSE = 9;
    }
}
