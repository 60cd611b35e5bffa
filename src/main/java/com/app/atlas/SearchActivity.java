/*
 * Hosts a search screen whose result area is a tab bar over a pager, rebuilt by switchTab for each
 * new query or chosen category. The switch button opens a panel listing six categories built from
 * decoded label arrays, and picking one sets the button text, the input hint and the pages.
 * switchTab compares that button text to decoded labels to pick which group of fragments and
 * titles to load, and the text watcher, search-key handler and search-text click all send control
 * back into it. The titles and fragments lists and the single mediator are shared state that
 * switchTab clears and rebuilds on every call.
 */
package com.app.atlas;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.wzrjk.adapter.SwitchListAdapter;
import com.app.wzrjk.adapter.ViewPager2Adapter;
import com.app.wzrjk.base.BaseActivity;
import com.app.wzrjk.databinding.ActivitySearchBinding;
import com.app.music.fragment.HcWallFragment;
import com.app.music.fragment.HlxAppFragment;
import com.app.music.fragment.HlxSqAppFragment;
import com.app.music.fragment.MusicOneFragment;
import com.app.music.fragment.MusicTwoFragment;
import com.app.music.fragment.SniffAudioFragment;
import com.app.music.fragment.SniffImageFragment;
import com.app.music.fragment.SniffVideoFragment;
import com.app.music.fragment.SniffWebFragment;
import com.app.music.fragment.StickerFragment;
import com.app.music.fragment.VxatAppFragment;
import com.app.music.fragment.WallFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.FileSizeFormatter;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> {

    /**
     * Parallel lists kept the same length, because the tab mediator asks the adapter for the page
     * count and then reads titles by that same index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Each field holds the last fragment built for its page, and switchTab never resets it to
     * null; onBackPressed and onDestroy use sniffWebFragment even after another group has replaced
     * the pages.
     */
    public MusicOneFragment musicOneFragment;
    public MusicTwoFragment musicTwoFragment;
    public StickerFragment stickerFragment;
    public WallFragment wallFragment1;

    public WallFragment wallFragment2;
    public HcWallFragment hcWallFragment;
    public SniffWebFragment sniffWebFragment;
    public SniffImageFragment sniffImageFragment;
    public SniffVideoFragment sniffVideoFragment;
    public SniffAudioFragment sniffAudioFragment;


    public VxatAppFragment vxatAppFragment;

    public HlxAppFragment hlxAppFragment;
    public HlxSqAppFragment hlxSqAppFragment;
    /**
     * Only one mediator is linked to the tab bar at a time; switchTab detaches the old one before
     * it makes a new one.
     */
    private TabLayoutMediator mediator;
    /**
     * Runs when a panel row is clicked: it closes the panel and uses one value from the row's map
     * as the button label, the input hint and the group key. The current input text is then passed
     * to switchTab, so an empty box only hides the results.
     */
    private void onSwitchItemSelected(SwitchListAdapter switchListAdapter, View view, HashMap hashMap, int i) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        // The card arguments come in the reverse order from showSwitchPanel, which passes the
        // button first and then the card.
        FileSizeFormatter.transitionCards(binding.getRoot(), binding.switchCard, binding.switchButton);
        binding.switchButton.setText(String.valueOf(hashMap.get(stringDecrypt("", 94))));
        binding.searchEdit.setHint(String.valueOf(hashMap.get(stringDecrypt("", 94))));
        switchListAdapter.setSelection(i);
        switchTab(String.valueOf(hashMap.get(stringDecrypt("", 94))), String.valueOf(binding.searchEdit.getText()));
    }

    /**
     * Tapping the panel's backing layout closes it without changing the selection.
     */
    private void hideSwitchPanel(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        FileSizeFormatter.transitionCards(binding.getRoot(), binding.switchCard, binding.switchButton);
    }


    private void showSwitchPanel(View view) {
        // The service name is decoded at runtime and the result is cast to InputMethodManager; the
        // keyboard is hidden only when the manager reports it is active.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 94));
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        binding.switchLayout.setVisibility(View.VISIBLE);
        FileSizeFormatter.transitionCards(binding.getRoot(), binding.switchButton, binding.switchCard);
    }



    /**
     * Click handler for the search text, whose label the text watcher changes as the input fills
     * or empties. One label with non-empty text runs the search with the current button text and
     * input; any other label goes to onBackPressed.
     */
    private void handleSearchClick(View view) {
        if (binding.searchText.getText().equals(stringDecrypt("", 94))) {
            if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 94));
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                binding.tabs.setVisibility(View.VISIBLE);
                switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Same body as applyTabTitleThird, applyTabTitleFourth and the inline lambda in switchTab:
     * each reads the tab's label from titles at the page index.
     */
    private void applyTabTitleFirst(TabLayout.Tab tab, int i) {
        tab.setText(titles.get(i));
    }

    private void applyTabTitleThird(TabLayout.Tab tab, int i) {
        tab.setText(titles.get(i));
    }

    private void applyTabTitleFourth(TabLayout.Tab tab, int i) {
        tab.setText(titles.get(i));
    }

    private void initData() {
    }

    // Decodes a hex string and undoes the chained XOR with the given key.
    public static String stringDecrypt(String value, int key) {
        try {
            char[] cn = value.toCharArray();
            byte[] be = new byte[cn.length / 2];
            for (int i = 0; i < be.length; i++) {
                be[i] = (byte) ("".indexOf(cn[i * 2]) << 4 | "".indexOf(cn[i * 2 + 1]));
            }
            byte tag = (byte) (key ^ 0x7a);
            byte pro = be[0];
            pro ^= 0x7b;
            be[0] = pro;
            for (int i = 1; i < be.length; i++) {
                pro ^= be[i];
                pro ^= tag;
                be[i] = pro;
            }
            return new String(be, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the decoding throws, such as from a bad charset name or a missing
        // first byte, so callers get an empty string and no exception.
        return "";
    }

    /**
     * Rebuilds the result pages for the group named by text, searched with keyWords. An empty
     * keyWords hides the tabs and pager and leaves both lists empty. The four group checks are
     * separate ifs, not else-ifs, and each builds its adapter from whatever the fragments list
     * holds at that point.
     */
    private void switchTab(String text, String keyWords) {
        // Both lists are emptied before any group adds to them, so the titles and pages of the
        // last query never carry over.
        titles.clear();
        fragments.clear();
        if (TextUtils.isEmpty(keyWords)) {
            binding.tabs.setVisibility(View.GONE);
            binding.viewpager.setVisibility(View.GONE);
        } else {
            binding.tabs.setVisibility(View.VISIBLE);
            binding.viewpager.setVisibility(View.VISIBLE);
            if (text.equals(stringDecrypt("", 94))) {
                titles.add(stringDecrypt("", 94));
                titles.add(stringDecrypt("", 94));
                titles.add(stringDecrypt("", 94));
                titles.add(stringDecrypt("", 94));
                // Only the web page gets the keywords; the image, video and audio pages are built
                // with no arguments.
                sniffWebFragment = new SniffWebFragment(keyWords);
                sniffImageFragment = new SniffImageFragment();
                sniffVideoFragment = new SniffVideoFragment();
                sniffAudioFragment = new SniffAudioFragment();
                fragments.add(sniffWebFragment);
                fragments.add(sniffImageFragment);
                fragments.add(sniffVideoFragment);
                fragments.add(sniffAudioFragment);
                ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, fragments);
                // A limit equal to the page count keeps every page of the group alive while the
                // user moves between tabs; here that is 4 pages.
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPager2Adapter);
                // Swiping is off for this group only, so its pages change just by tab taps; the
                // other three groups turn it back on.
                binding.viewpager.setUserInputEnabled(false);
                // Without the detach the old mediator would stay linked to the same tab bar and
                // pager alongside the new one.
                if (mediator != null) mediator.detach();
                // attach fills the tabs at once from the adapter's count, so titles must already
                // hold one entry per fragment by now.
                mediator = new TabLayoutMediator(binding.tabs, binding.viewpager, this::applyTabTitleFirst);
                mediator.attach();
            }

            if (text.equals(stringDecrypt("", 94))) {
                titles.add(stringDecrypt("", 94));
                titles.add(stringDecrypt("", 94));
                musicOneFragment = new MusicOneFragment(keyWords);
                musicTwoFragment = new MusicTwoFragment(keyWords);
                fragments.add(musicOneFragment);
                fragments.add(musicTwoFragment);
                ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPager2Adapter);
                binding.viewpager.setUserInputEnabled(true);
                if (mediator != null) mediator.detach();
                mediator = new TabLayoutMediator(binding.tabs, binding.viewpager, (tab, i) -> {
                    tab.setText(titles.get(i));
                });
                mediator.attach();
            }

            if (text.equals(stringDecrypt("", 94))) {
                titles.add(stringDecrypt("", 94));
                titles.add(stringDecrypt("", 94));
                titles.add(stringDecrypt("", 94));
                titles.add(stringDecrypt("", 94));
                // The two wall pages differ only in the boolean passed with the keywords.
                wallFragment1 = new WallFragment(keyWords, false);
                wallFragment2 = new WallFragment(keyWords, true);
                hcWallFragment = new HcWallFragment(keyWords);
                stickerFragment = new StickerFragment(keyWords);

                fragments.add(wallFragment1);
                fragments.add(wallFragment2);
                fragments.add(hcWallFragment);
                fragments.add(stickerFragment);
                ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPager2Adapter);
                binding.viewpager.setUserInputEnabled(true);
                if (mediator != null) mediator.detach();
                mediator = new TabLayoutMediator(binding.tabs, binding.viewpager, this::applyTabTitleThird);
                mediator.attach();
            }

            // Three titles pair with three app-search fragments, which matches the count the
            // adapter reports to the mediator.
            if (text.equals(stringDecrypt("", 94))) {
                titles.add(stringDecrypt("", 94));
                titles.add(stringDecrypt("", 94));
                titles.add(stringDecrypt("", 94));

                vxatAppFragment = new VxatAppFragment(keyWords);
                hlxAppFragment = new HlxAppFragment(keyWords);
                hlxSqAppFragment = new HlxSqAppFragment(keyWords);

                fragments.add(vxatAppFragment);
                fragments.add(hlxAppFragment);
                fragments.add(hlxSqAppFragment);
                ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPager2Adapter);
                binding.viewpager.setUserInputEnabled(true);
                if (mediator != null) mediator.detach();
                mediator = new TabLayoutMediator(binding.tabs, binding.viewpager, this::applyTabTitleFourth);
                mediator.attach();
            }

        }
    }

    public ActivitySearchBinding getBinding() {
        return binding;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.bg);
        immersionBar.transparentNavigationBar();
        // A uiMode of 33 is UI_MODE_TYPE_NORMAL combined with UI_MODE_NIGHT_YES; any other value
        // gets dark status-bar text and dark navigation icons. A night-mode device of another UI
        // type also gets dark icons.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        // The watcher switches the search text's label between two decoded values as the input
        // becomes empty or not, and that label is what handleSearchClick checks.
        binding.searchEdit.addTextChangedListener(new TextWatcher() {

            // Same decoding as stringDecrypt, with a fixed key.
            public static String stringDecrypt2(String value) {
                try {
                    char[] cn = value.toCharArray();
                    byte[] be = new byte[cn.length / 2];
                    for (int i = 0; i < be.length; i++) {
                        be[i] = (byte) ("".indexOf(cn[i * 2]) << 4 | "".indexOf(cn[i * 2 + 1]));
                    }
                    // Differs from stringDecrypt only in its fixed key and the constant XORed into
                    // the first byte.
                    byte tag = (byte) 4;
                    byte pro = be[0];
                    pro ^= 0x5e;
                    be[0] = pro;
                    for (int i = 1; i < be.length; i++) {
                        pro ^= be[i];
                        pro ^= tag;
                        be[i] = pro;
                    }
                    return new String(be, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the input also hides the tabs and pager, animated within the app bar,
                // but leaves the fragments and adapter as they are until the next switchTab.
                if (TextUtils.isEmpty(s)) {
                    binding.searchText.setText(stringDecrypt2(""));
                    TransitionManager.beginDelayedTransition(binding.appBarLayout, new AutoTransition());
                    binding.tabs.setVisibility(View.GONE);
                    binding.viewpager.setVisibility(View.GONE);
                } else {
                    binding.searchText.setText(stringDecrypt2(""));
                }
            }
        });

        // Three parallel arrays of six decoded strings; index i of each array goes into the i-th
        // row of the switch list.
        String[] titlesArray = new String[]{stringDecrypt("", 94), stringDecrypt("", 94), stringDecrypt("", 94), stringDecrypt("", 94), stringDecrypt("", 94), stringDecrypt("", 94)};

        String[] titlesArray2 = new String[]{stringDecrypt("", 94), stringDecrypt("", 94), stringDecrypt("", 94), stringDecrypt("", 94), stringDecrypt("", 94), stringDecrypt("", 94)};

        String[] titlesArray3 = new String[]{stringDecrypt("", 94), stringDecrypt("", 94), stringDecrypt("", 94), stringDecrypt("", 94), stringDecrypt("", 94), stringDecrypt("", 94)};


        // Each map holds one value from each array under three decoded keys, and
        // onSwitchItemSelected reads one of those keys.
        ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
        for (int i = 0; i < titlesArray.length; i++) {
            HashMap<String, Object> data = new HashMap<>();
            data.put(stringDecrypt("", 94), titlesArray[i]);
            data.put(stringDecrypt("", 94), titlesArray2[i]);
            data.put(stringDecrypt("", 94), titlesArray3[i]);
            dataList.add(data);
        }
        SwitchListAdapter switchAdapter = new SwitchListAdapter(dataList);
        // The adapter is captured so the handler can call setSelection on it for the clicked row.
        switchAdapter.setOnItemClickListener((view, map, i) -> onSwitchItemSelected(switchAdapter, view, map, i));
        binding.switchRv.setAdapter(switchAdapter);
        binding.switchLayout.setOnClickListener(this::hideSwitchPanel);
        binding.switchButton.setOnClickListener(this::showSwitchPanel);
        binding.searchText.setOnClickListener(this::handleSearchClick);
        // Handles the keyboard's search action like a search-text click, except that it does not
        // check the label.
        binding.searchEdit.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // The event is still marked as handled when the search text is empty, so the
                // keyboard's default action does not run.
                if (TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                    return true;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 94));
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                binding.tabs.setVisibility(View.VISIBLE);
                switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
                return true;
            }
            // Returning false for other editor actions leaves their default handling to the
            // system.
            return false;
        });
        // The first build uses the button's initial text and the input's initial text; with an
        // empty input this just hides the results.
        switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
        initData();
    }

    @Override
    public void onBackPressed() {
        // Web history is tried only when the web group's label is on the switch button, a web
        // fragment exists and the first page is showing; the label check matters because
        // sniffWebFragment can outlive its group.
        if (binding.switchButton.getText().equals(stringDecrypt("", 94)) && sniffWebFragment != null && binding.viewpager.getCurrentItem() == 0) {
            // When back() returns true the activity stays open and the web view steps back; every
            // other case ends with finish().
            if (sniffWebFragment.mAgentWeb.back()) {
                sniffWebFragment.mAgentWeb.getWebCreator().getWebView().goBack();
                return;
            }
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // The last web fragment's WebView is destroyed before the superclass teardown, even if
        // another group's pages replaced it.
        if (sniffWebFragment != null) {
            sniffWebFragment.mAgentWeb.getWebCreator().getWebView().destroy();
        }
        super.onDestroy();
    }
}
