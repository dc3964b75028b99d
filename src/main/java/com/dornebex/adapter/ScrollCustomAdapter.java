/*
 * Feeds a RecyclerView with one-line ticker rows, each showing the HTML-rendered title of one
 * HomeModel from the list the caller supplies. The class is abstract: a subclass must provide
 * load(), which the adapter's own methods do not call.
 */
package com.dornebex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornebex.R;
import com.dornebex.model.HomeModel;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public abstract class ScrollCustomAdapter extends RecyclerView.Adapter<ScrollCustomAdapter.CustomViewHolder> {

    /**
     * Public and stored as given, so the list passed in must not be null; getItemCount calls size
     * on it directly.
     */
    public List<HomeModel> stockListModels;
    Context mContext;
    Random randomGenerator = new Random();
    float min = -0.5f;
    float max = 0.5f;
    DecimalFormat df = new DecimalFormat();

    public ScrollCustomAdapter(Context context, List<HomeModel> moviesList) {
        this.stockListModels = moviesList;
        this.mContext=context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so RecyclerView, not this call, attaches the row.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_ticker_view, null);
        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // Only the title is bound, rendered from HTML into the txtWatcher view; the other holder
        // fields are never looked up.
        holder.txt_percantage_price .setText( Html.fromHtml( stockListModels.get(position).getTitle()));

    }

    @Override
    public int getItemCount() {
        return stockListModels.size();
    }

    public abstract void load();

    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView txt_percantage_price, txt_stock_name;
        ImageView img_up;

        public CustomViewHolder(View view) {
            super(view);
            txt_percantage_price = view.findViewById(R.id.txtWatcher);


        }
    }
}
