/*
 * Checks the school textbook store: the first page, loading the rest when the list end is reached,
 * searching, and asking again for a second page that failed. Products are read from the list
 * adapter's data rather than from screen text, so rows scrolled off screen still count. Both tests
 * must answer the store's opening prompt and choose a school before anything loads.
 */
package com.android.lelife.university;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.university.view.activity.UnStoreActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The textbook store of the chosen school, page after page, and searched. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class StoreTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    @SuppressWarnings("unchecked")
    private static List<MallProduct> products(UnStoreActivity store) {
        // The casts assume the list's adapter is a BaseQuickAdapter of MallProduct; getData
        // returns every product loaded so far.
        return ((BaseQuickAdapter<MallProduct>) ((RecyclerView) store.findViewById(R.id.recyclerView_data)).getAdapter()).getData();
    }

    @Test
    public void textbooksOfTheSchoolLoadPageAfterPageAndAreSearched() {
        UnStoreActivity store = Ui.open(UnStoreActivity.class);
        // With no school chosen, the store first prompts for one.
        Ui.answer("请先选择老年大学", "确定");
        UniversityTestSupport.chooseSchool(store, "乐龄老年大学");
        AppTestSupport.await(() -> Ui.shows(store, "乐龄老年大学教材部"));
        // the first page holds ten; reaching its end loads the other two
        AppTestSupport.await(() -> products(store).size() == 12);

        EditText query = store.findViewById(R.id.editText_query);
        query.setText("字帖");
        // Sending the search action directly, with no keyboard involved, replaces the list with
        // the single match for 字帖.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.await(() -> products(store).size() == 1);
        assertEquals("楷书入门字帖", products(store).get(0).getName());
    }

    /**
     * A shorter screen keeps the first ten rows from reaching the list end. The second page then
     * loads only when the list is scrolled, unlike the tall default screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSecondPageThatCouldNotBeReadIsAskedForAgain() {
        // product 4111 is on the second page, which fails while its price cannot be read
        JSONObject paints = Ui.row("product", "productId", 4111);
        // The second page fails to load while this product's price is not a number.
        paints.put("price", "unreadable");
        UnStoreActivity store = Ui.open(UnStoreActivity.class);
        Ui.answer("请先选择老年大学", "确定");
        UniversityTestSupport.chooseSchool(store, "乐龄老年大学");
        AppTestSupport.await(() -> products(store).size() == 10);
        RecyclerView list = store.findViewById(R.id.recyclerView_data);
        // Scrolling far down reaches the list end; the count stays at 10 because the requested
        // page failed.
        list.scrollBy(0, 100000);
        AppTestSupport.await(() -> true);
        assertEquals(10, products(store).size());

        paints.put("price", 1200);
        // Once the price is readable again, scrolling up a little and back down reaches the end
        // anew. That asks for page two again, which now adds the last two products, making 12.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        AppTestSupport.await(() -> true);
        assertEquals(12, products(store).size());
    }
}
