/*
 * Shows one page of an intro pager: a background image and, on the last page only, a go button.
 * The button opens Config1Activity and finishes the hosting activity. newInstance stores the image
 * resource and the last-page flag in the arguments. onCreateView inflates and binds the views, so
 * they already exist when onActivityCreated reads the arguments into them. onDestroyView releases
 * the binding.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.activity.Config1Activity;

import me.yokeyword.fragmentation.SupportFragment;

public class PagerFragment extends SupportFragment {
    @BindView(R.id.bt_go)
    AppCompatButton mBtGo;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    /**
     * Set in onCreateView and used in onDestroyView to release this binding.
     */
    Unbinder unbinder;

    /**
     * Pass isLast true only for the final page, since only that page shows the go button.
     */
    public static PagerFragment newInstance(int bgRes, boolean isLast) {
        PagerFragment fragment = new PagerFragment();
        Bundle args = new Bundle();
        args.putInt("pager_bg", bgRes);
        args.putBoolean("pager_show_go", isLast);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the views keep their layout defaults.
        if (bundle != null) {
            // A missing image argument falls back to pic_page1_en, and a missing flag reads as
            // false, which hides the button.
            mIvBg.setBackgroundResource(bundle.getInt("pager_bg", R.mipmap.pic_page1_en));
            mBtGo.setVisibility(bundle.getBoolean("pager_show_go") ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager, container, false);
        // Binding here, before onActivityCreated, is what lets that method use the image and
        // button fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references after super so the fragment stops holding destroyed views.
        unbinder.unbind();
    }

    @OnClick(R.id.bt_go)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), Config1Activity.class));
        // Finishing the hosting activity removes the pager from the back stack once configuration
        // starts.
        getActivity().finish();
    }
}
