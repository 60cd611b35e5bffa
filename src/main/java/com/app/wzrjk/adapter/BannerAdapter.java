/*
 * Binds each page of the banner: the item's title goes into a text view, its image is loaded with
 * Glide, and tapping the card opens BrowserActivity with the item's link.
 */
package com.app.wzrjk.adapter;

import android.content.Intent;

import com.app.atlas.BrowserActivity;
import com.app.atlas.R;
import com.app.wzrjk.databinding.ItemBannerBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import model.BannerItem;

public class BannerAdapter extends BaseBannerAdapter<BannerItem> {

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.item_banner;
	}

	@Override
	public void bindData(BaseViewHolder<BannerItem> holder, BannerItem data, int position, int pageSize) {
		// The binding is rebuilt from the item view on each bind rather than kept in the holder,
		// so a recycled view is always rebound to the new item.
		ItemBannerBinding binding = ItemBannerBinding.bind(holder.itemView);
		binding.title.setText(data.title);
		// The image is centre-cropped, loaded at top priority and faded in over 300 ms.
		Glide.with(holder.itemView.getContext())
		.load(data.imageUrl)
		.centerCrop()
		.priority(Priority.IMMEDIATE)
		.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
		.into(binding.imageview1);
		binding.cardview.setOnClickListener(v -> {
			Intent intent = new Intent(v.getContext(), BrowserActivity.class);
			// The extra's key comes from BrowserActivity.stringDecrypt, and its value is the
			// item's link.
			intent.putExtra(BrowserActivity.stringDecrypt("", 6), data.link);
			v.getContext().startActivity(intent);
		});
	}
}
