/*
 * RecyclerView adapter over a list of options, each shown with the item_option layout and bound to
 * the selection callback and to this adapter. selectOption keeps at most the chosen option's id
 * selected by rewriting the selected flag of every option.
 */
package com.mibedor.cpgcamera.adapters;

import com.mibedor.cpgcamera.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSOption;

import java.util.List;

import unnamed.OptionSelectedCallback;

public class OptionAdapter extends RecyclerView.Adapter {

	private OptionSelectedCallback listener;
	private List<OPSOption> options;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createOptionHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindOptionHolder((OptionViewHolder) holder, position);
	}

	public OptionAdapter(List<OPSOption> options, OptionSelectedCallback listener) {
		this.listener = listener;
		this.options = options;
	}

	public OptionViewHolder createOptionHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
		return new OptionViewHolder(v);
	}

	public void bindOptionHolder(OptionViewHolder holder, int position) {
		OPSOption option = options.get(position);
		holder.bind(listener, option, this);
	}

	@Override
	public int getItemCount() {
		if (options != null) {
			return options.size();
		}

		return 0;
	}

	/**
	 * The passed option's own isSelected flag decides the outcome: if true, only options whose
	 * object id matches become selected; if false, all are cleared. Each position then gets its
	 * own change notification.
	 */
	public void selectOption(OPSOption option) {
		boolean select;
		int position = 0;

		for (OPSOption currentOption: options) {
			select = (currentOption.getObjectID() == option.getObjectID());
			select &= option.isSelected();
			currentOption.setSelected(select);
			notifyItemChanged(position);
			position++;
		}
	}
}
