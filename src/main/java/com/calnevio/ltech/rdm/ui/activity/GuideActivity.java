/*
 * Shows a swipeable guide of pictures, choosing the Chinese or English set from the device locale.
 * onCreate picks the set before initView, which builds one indicator dot and one PagerFragment per
 * picture and hands the fragments to a ViewPager adapter. A page listener then keeps the dots in
 * step with the selected page.
 */
package com.calnevio.ltech.rdm.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseActivity;
import com.calnevio.ltech.rdm.ui.fragment.PagerFragment;
import com.calnevio.ltech.rdm.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {


    private static final int[] GUIDE_PIC_RES_EN = {R.mipmap.pic_page1_en, R.mipmap.pic_page2_en,
            R.mipmap.pic_page3_en, R.mipmap.pic_page4_en, R.mipmap.pic_page5_en};

    private static final int[] GUIDE_PIC_RES_CN = {R.mipmap.pic_page1_cn, R.mipmap.pic_page2_cn,
            R.mipmap.pic_page3_cn, R.mipmap.pic_page4_cn, R.mipmap.pic_page5_cn};

    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;

    @BindView(R.id.layout_dot)
    LinearLayout mLayoutDot;

    private List<ImageView> dotList;

    /**
     * Fragments in page order, read by the adapter's getCount and getItem.
     */
    List<PagerFragment> guideFragmentList = new ArrayList<>();

    /**
     * Either GUIDE_PIC_RES_CN or GUIDE_PIC_RES_EN; it must be set before initView, which reads its
     * length.
     */
    private int[] guidePic;

    private void initView() {
        dotList = new ArrayList<>();
        mLayoutDot.removeAllViews();
        // Every dot is 15 by 5 dp with 2 dp side margins, so five dots take 5 × 19 = 95 dp of
        // width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) DensityUtils.dp2px(15.0F), (int) DensityUtils.dp2px(5.0F));
        params.setMargins((int) DensityUtils.dp2px(2.0F), 0, (int) DensityUtils.dp2px(2.0F), 0);
        for (int i = 0; i < guidePic.length; i++) {
            ImageView imageView = new ImageView(this);
            // Only the first dot starts selected, which matches the pager's initial page 0.
            imageView.setBackgroundResource(i == 0 ? R.drawable.shape_dot_select : R.drawable.shape_dot_unselect);
            mLayoutDot.addView(imageView, params);
            dotList.add(imageView);
            // The flag is true only for the last index; with five pictures, that is i == 4.
            guideFragmentList.add(PagerFragment.newInstance(guidePic[i], guidePic.length - 1 == i));
        }
        mVpGuide.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return guideFragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return guideFragmentList.get(position);
            }
        });

        mVpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot so only the selected position shows shape_dot_select; for
                // example, selecting page 2 unselects dots 0, 1, 3 and 4.
                for (int i = 0; i < dotList.size(); i++) {
                    dotList.get(i).setBackgroundResource(i == position ? R.drawable.shape_dot_select : R.drawable.shape_dot_unselect);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any language code containing zh selects the Chinese pictures; every other language falls
        // back to English.
        String language = getResources().getConfiguration().locale.getLanguage();
        guidePic = language.contains("zh") ? GUIDE_PIC_RES_CN : GUIDE_PIC_RES_EN;
        initView();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_guide;
    }
}
