package com.mibedor.cpgcamera.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSOption;
import com.mibedor.cpgcamera.R;

import unnamed.OptionSelectedCallback;

/**
 * A row of OptionAdapter: the option's name, shown selected while the option is. A tap toggles the
 * option, keeps it the only selected one and tells the listener.
 */
public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView titleView;
    private OptionSelectedCallback listener;
    private OPSOption option;
    private OptionAdapter adapter;

    public OptionViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title);
        itemView.setOnClickListener(this);
    }

    public void bind(OptionSelectedCallback listener, OPSOption option, OptionAdapter adapter) {
        this.listener = listener;
        this.option = option;
        this.adapter = adapter;
        titleView.setText(option.getName());
        itemView.setSelected(option.isSelected());
    }

    @Override
    public void onClick(View v) {
        if (option == null)
            return;
        option.setSelected(!option.isSelected());
        adapter.selectOption(option);
        if (listener != null)
            listener.onOptionSelected(option);
    }
}
