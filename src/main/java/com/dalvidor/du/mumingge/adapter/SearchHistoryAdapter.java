/*
 * Displays stored search-history entries in a list and passes row events to one DeleteListener.
 * Tapping a row asks to search its keyword again, and tapping its close icon asks to delete that
 * entry by id. setViewClickListener registers the adapter for item clicks and for clicks on each
 * holder's iv_close view. The adapter never changes its own data; the listener decides what each
 * event does.
 */
package com.dalvidor.du.mumingge.adapter;

import android.content.Context;
import android.view.View;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.base.BaseRecycleViewAdapter;
import com.dalvidor.du.mumingge.base.ViewHolder;
import com.dalvidor.du.mumingge.dao.SearchHistoryEntry;

public class SearchHistoryAdapter extends BaseRecycleViewAdapter<SearchHistoryEntry> implements ViewHolder.ViewClickListener {
    private DeleteListener listener;

    public SearchHistoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBind(SearchHistoryEntry searchHistoryEntry, ViewHolder holder, int pos) {
        holder.setText(R.id.tv_history, searchHistoryEntry.getKeyWord());
    }

    @Override
    protected void setViewClickListener(ViewHolder holder) {
        super.setViewClickListener(holder);
        holder.setItemClickListener(this);
        // Sends clicks on the row's iv_close icon to OnChildClick instead of OnItemClick.
        holder.setChildViewClickListener(R.id.iv_close, this);
    }

    @Override
    public void OnChildClick(View view, int pos) {
        SearchHistoryEntry itemBean = getItemBean(pos);
        // Passes the stored entry's Long id. With no listener set, the tap is ignored.
        if (listener != null)
            listener.onDelete(itemBean.getId());
    }


    @Override
    public void OnItemClick(View view, int pos) {
        SearchHistoryEntry itemBean = getItemBean(pos);
        if (listener != null) {
            listener.onSearch(itemBean.getKeyWord());
        }
    }

    /**
     * onDelete gets the id of the entry whose close icon was tapped, and onSearch gets the keyword
     * of a tapped row.
     */
    public interface DeleteListener {
        void onDelete(Long id);

        void onSearch(String keyword);
    }

}
