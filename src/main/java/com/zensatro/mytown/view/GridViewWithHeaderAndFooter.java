package com.zensatro.mytown.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header views: each header is a full-width row above the grid items and scrolls
 * with them.
 * <p>
 * setAdapter wraps the given adapter. Each header takes the first cell of its own row in a frame
 * as wide as the grid, and the other cells of that row are empty views of the same height. So the
 * adapter positions seen by an OnItemClickListener start after numColumns cells per header; the
 * header cells are disabled, and getItemAtPosition(position) returns the wrapped adapter's item.
 * The number of columns must be set in the layout (android:numColumns), not auto_fit.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private List<HeaderFrame> mHeaders = new ArrayList<>();
    private HeaderViewGridAdapter mAdapter;
    /**
     * The android:numColumns value; set by GridView's constructor through setNumColumns, so it has
     * no initializer.
     */
    private int mRequestedNumColumns;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNumColumns(int numColumns) {
        mRequestedNumColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    /**
     * Adds a full-width header row below those already added. It may be called before or after
     * setAdapter.
     */
    public void addHeaderView(View v) {
        HeaderFrame frame = new HeaderFrame(getContext());
        frame.addView(v);
        mHeaders.add(frame);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter == null ? null : new HeaderViewGridAdapter(adapter);
        super.setAdapter(mAdapter);
    }

    private int getColumnCount() {
        return mRequestedNumColumns > 0 ? mRequestedNumColumns : 1;
    }

    /**
     * Holds a header view and measures itself to the grid's full inner width, though GridView
     * gives it one column; it lies in the row's first cell, so it reaches across the row.
     */
    private class HeaderFrame extends FrameLayout {

        HeaderFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            // Before the grid has its own width (its first measure) the column width is kept.
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Fills the other cells of a header row. GridView places the next row below the last cell of
     * a row, so this cell takes the header's height.
     */
    private static class HeaderPlaceholder extends View {
        private HeaderFrame mFrame;

        HeaderPlaceholder(Context context, HeaderFrame frame) {
            super(context);
            mFrame = frame;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mFrame.getMeasuredHeight());
        }
    }

    /**
     * The wrapped adapter behind numColumns cells per header. Header cells have the view type
     * ITEM_VIEW_TYPE_HEADER_OR_FOOTER, so GridView never recycles them into item rows.
     */
    private class HeaderViewGridAdapter extends BaseAdapter {
        private ListAdapter mWrapped;

        HeaderViewGridAdapter(ListAdapter wrapped) {
            mWrapped = wrapped;
            mWrapped.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int getHeaderCellCount() {
            return mHeaders.size() * getColumnCount();
        }

        @Override
        public int getCount() {
            return getHeaderCellCount() + mWrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            int headerCells = getHeaderCellCount();
            return position < headerCells ? null : mWrapped.getItem(position - headerCells);
        }

        @Override
        public long getItemId(int position) {
            int headerCells = getHeaderCellCount();
            return position < headerCells ? -1 : mWrapped.getItemId(position - headerCells);
        }

        @Override
        public boolean hasStableIds() {
            return mWrapped.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mHeaders.isEmpty() && mWrapped.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            int headerCells = getHeaderCellCount();
            return position >= headerCells && mWrapped.isEnabled(position - headerCells);
        }

        @Override
        public int getViewTypeCount() {
            return mWrapped.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int headerCells = getHeaderCellCount();
            return position < headerCells ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    : mWrapped.getItemViewType(position - headerCells);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = getHeaderCellCount();
            if (position < headerCells) {
                // With 2 columns, cell 0 is header 0 and cell 1 its placeholder; cell 2 is header 1.
                HeaderFrame frame = mHeaders.get(position / getColumnCount());
                if (position % getColumnCount() == 0) {
                    return frame;
                }
                return new HeaderPlaceholder(parent.getContext(), frame);
            }
            return mWrapped.getView(position - headerCells, convertView, parent);
        }
    }
}
