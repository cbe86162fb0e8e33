/*
 * Binds one flat list of City rows to three row kinds, chosen by position and content: a located
 * entry, a nested three-column grid of hot cities, and plain city rows. The host supplies the
 * lists through the constructor or setCityList, a LinearLayoutManager for scrolling and refreshes,
 * and an InnerListener that receives taps and location requests. The hot grid is a second adapter
 * that reads mHotData and mInnerListener from this outer instance, so replacing the lists and
 * notifying refreshes both. Section headers are not drawn here; scrollToSection only matches each
 * City's section against an index entry.
 */
package com.bratemex.submodule.little.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.submodule.little.adapter.decoration.GridItemDecoration;
import com.bratemex.submodule.little.bean.City;
import com.bratemex.submodule.little.bean.HotCity;
import com.bratemex.submodule.little.bean.LocateState;
import com.bratemex.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The city list: row 0 is the located entry (a LocatedCity), row 1 the grid of hot cities, and the
 * rest the cities in order of their pinyin. A tap on the located city reports type -100, any
 * other city its position.
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The three view type values only need to differ from each other; TYPE_LOCATED is negative, so
     * it cannot clash with a real row position passed to dismiss.
     */
    private static final int VIEW_TYPE_LOCATION = 10;
    private static final int VIEW_TYPE_HOT = 11;
    private static final int VIEW_TYPE_CITY = 12;
    public static final int TYPE_LOCATED = -100;

    private Context mContext;
    private List<City> mData;
    private List<HotCity> mHotData;
    /**
     * Compared only with LocateState.SUCCESS, which decides whether the current-choice line shows.
     */
    private int locateState;
    private InnerListener mInnerListener;
    private LinearLayoutManager mLayoutManager;
    private boolean autoLocate;
    /**
     * Set on the first automatic locate request and never cleared, not even by setCityList, so
     * auto-locate fires at most once per adapter.
     */
    private boolean hasAskedLocate;

    public CityListAdapter(Context context, List<City> data, List<HotCity> hotData, int state) {
        setCityList(context, data, hotData, state);
    }

    /**
     * Null lists become empty lists, so getItemCount and the hot grid's count never dereference
     * null; non-null lists are kept by reference, so the caller's later edits show after a notify.
     */
    public void setCityList(Context context, List<City> data, List<HotCity> hotData, int state) {
        mContext = context;
        mData = data == null ? new ArrayList<City>() : data;
        mHotData = hotData == null ? new ArrayList<HotCity>() : hotData;
        locateState = state;
        notifyDataSetChanged();
    }

    /**
     * With true, the located entry asks for a location once when it shows without permission.
     */
    public void autoLocate(boolean auto) {
        autoLocate = auto;
    }

    public void setInnerListener(InnerListener listener) {
        mInnerListener = listener;
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        mLayoutManager = manager;
    }

    /**
     * Rebinds the located entry while it is on screen.
     */
    public void refreshLocationItem() {
        // The located entry can only be row 0; when that row is off screen it is bound again
        // anyway when it scrolls back in. The isEmpty check avoids notifying a row that does not
        // exist.
        if (mLayoutManager != null && !mData.isEmpty() && mLayoutManager.findFirstVisibleItemPosition() == 0) {
            notifyItemChanged(0);
        }
    }

    /**
     * Scrolls the section that the index letter names to the top of the list.
     */
    public void scrollToSection(String index) {
        if (mLayoutManager == null || index == null) {
            return;
        }
        // Linear search from the top: the first matching row wins, and an index that matches
        // nothing leaves the list where it is.
        for (int i = 0; i < mData.size(); i++) {
            String section = mData.get(i).getSection();
            // A single letter must equal the section exactly, so "A" does not match a section
            // "AB"; longer entries such as "热门" only need to be a prefix of the section title.
            if (index.length() == 1 ? index.equals(section) : section.startsWith(index)) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        City city = mData.get(position);
        // Row 0 is a location row only if its section starts with "当前"; otherwise it falls through
        // to a plain city row.
        if (position == 0 && city.getSection().startsWith("当前")) {
            return VIEW_TYPE_LOCATION;
        }
        // Row 1 becomes the grid only when that element is a HotCity; its own name is never shown,
        // because the grid draws mHotData instead.
        if (position == 1 && city instanceof HotCity) {
            return VIEW_TYPE_HOT;
        }
        return VIEW_TYPE_CITY;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_LOCATION:
                return new LocationHolder(inflater.inflate(R.layout.item_city_located, parent, false));
            case VIEW_TYPE_HOT:
                return new HotHolder(inflater.inflate(R.layout.item_city_hot, parent, false));
            default:
                return new CityHolder(inflater.inflate(R.layout.item_city, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final City city = mData.get(position);
        if (holder instanceof LocationHolder) {
            LocationHolder h = (LocationHolder) holder;
            if (locateState == LocateState.SUCCESS) {
                h.current.setVisibility(View.VISIBLE);
                h.current.setText("当前选择：" + city.getName());
            } else {
                h.current.setVisibility(View.GONE);
            }
            // Holders are reused, so the old listener is cleared first; with hasPermission 2 the
            // entry then keeps no listener and taps on it do nothing.
            h.located.setOnClickListener(null);
            switch (city.hasPermission) {
                case 1:
                    h.located.setText("定位：" + city.provitName);
                    h.located.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mInnerListener != null) {
                                // Reports TYPE_LOCATED instead of a position, so the listener can
                                // tell this tap from a row tap.
                                mInnerListener.dismiss(TYPE_LOCATED, city);
                            }
                        }
                    });
                    break;
                case 2:
                    h.located.setText(city.provitName);
                    break;
                default:
                    h.located.setText("开启定位");
                    h.located.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mInnerListener != null) {
                                mInnerListener.locate();
                            }
                        }
                    });
                    // The first time this branch is bound with autoLocate on and a listener set,
                    // locate is called without a tap; hasAskedLocate then blocks it on every later
                    // bind.
                    if (autoLocate && !hasAskedLocate && mInnerListener != null) {
                        hasAskedLocate = true;
                        mInnerListener.locate();
                    }
                    break;
            }
        } else if (holder instanceof HotHolder) {
            ((HotHolder) holder).adapter.notifyDataSetChanged();
        } else {
            CityHolder h = (CityHolder) holder;
            h.name.setText(city.getName());
            // Captures the bind-time position in mData; hot-grid taps report a position in
            // mHotData instead.
            final int pos = position;
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mInnerListener != null) {
                        mInnerListener.dismiss(pos, city);
                    }
                }
            });
        }
    }

    static class LocationHolder extends RecyclerView.ViewHolder {
        final TextView current;
        final TextView located;

        LocationHolder(View itemView) {
            super(itemView);
            current = itemView.findViewById(R.id.city_current_tv);
            located = itemView.findViewById(R.id.city_located_tv);
        }
    }

    static class CityHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CityHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.city_name);
        }
    }

    /**
     * Not static, so its grid adapter can reach the outer mHotData and mInnerListener.
     */
    class HotHolder extends RecyclerView.ViewHolder {
        final HotGridAdapter adapter = new HotGridAdapter();

        HotHolder(View itemView) {
            super(itemView);
            // The root view of item_city_hot must itself be a RecyclerView, or this cast throws.
            RecyclerView grid = (RecyclerView) itemView;
            grid.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            // 10 dp of spacing, converted to pixels, for a grid whose column count matches the
            // layout manager's 3 spans.
            grid.addItemDecoration(new GridItemDecoration(3, Util.dp2px(itemView.getContext(), 10)));
            grid.setNestedScrollingEnabled(false);
            grid.setAdapter(adapter);
        }
    }

    class HotGridAdapter extends RecyclerView.Adapter<CityHolder> {
        @Override
        public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_hot_grid, parent, false);
            return new CityHolder(view);
        }

        @Override
        public void onBindViewHolder(CityHolder holder, final int position) {
            final HotCity city = mHotData.get(position);
            ((TextView) holder.itemView).setText(city.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mInnerListener != null) {
                        // position here indexes mHotData, not the outer list.
                        mInnerListener.dismiss(position, city);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mHotData.size();
        }
    }
}
