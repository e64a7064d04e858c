package com.veldenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.entity.CourseListEntity;

import com.veldenia.app.activity.CourseDetailActivity;
import com.veldenia.app.activity.CourseListActivity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.server.LocalApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The course catalogue's jobs, each from the screen its caller opens through the local server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {

    @Before
    public void startServer() throws Exception {
        LocalApiServer.start();
    }

    static void logIn() {
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1);
    }

    static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The visible texts under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Clicks the visible view showing the text. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
        WaitFor.until(() -> true);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** The rows of a screen's list. */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(Activity screen, int listId) {
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) screen.findViewById(listId)).getAdapter()).getData();
    }

    private static List<String> courseNames(Activity list) {
        List<String> names = new ArrayList<>();
        for (CourseListEntity.EntityBean.ListBean row : CatalogJobsTest.<CourseListEntity.EntityBean.ListBean>rows(list, R.id.courseList_recyclerView)) {
            names.add(row.getCourseName());
        }
        return names;
    }

    @Test
    public void courseListSortsFiltersPagesAndSwitchesSubject() {
        CourseListActivity list = open(CourseListActivity.class, new Intent().putExtra(Constant.COURSE_NAME, "全部课程"));
        WaitFor.until(() -> courseNames(list).size() == 5);
        assertEquals(List.of("英语口语入门", "初级会计实务", "日语五十音图", "Java 编程直播班", "会计全科套餐"), courseNames(list));
        list.onBGARefreshLayoutBeginLoadingMore(null);
        WaitFor.until(() -> courseNames(list).contains("英语直播体验课"));

        list.findViewById(R.id.sort_layout).performClick();
        click(popup(), "价格从高到低");
        WaitFor.until(() -> courseNames(list).size() == 5);
        assertEquals(List.of("Java 编程直播班", "初级会计实务", "会计全科套餐", "日语五十音图", "英语口语入门"), courseNames(list));

        WaitFor.until(() -> true);
        list.findViewById(R.id.filter_layout).performClick();
        click(popup(), "音频");
        click(popup(), "确定");
        WaitFor.until(() -> courseNames(list).equals(List.of("日语五十音图")));
        list.onFilterOKClick("", "2024");
        WaitFor.until(() -> courseNames(list).equals(List.of("会计全科套餐", "初级会计实务")));

        list.findViewById(R.id.classification_layout).performClick();
        shadowOf((ListView) popup().findViewById(R.id.classification_child_list)).performItemClick(0);
        WaitFor.until(() -> courseNames(list).equals(List.of("英语口语入门", "英语直播体验课")));
        assertEquals("英语", ((TextView) list.findViewById(R.id.courseList_subjectName)).getText().toString());
    }
}
