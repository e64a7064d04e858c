package com.veldenia.app;

import static com.veldenia.app.CatalogJobsTest.click;
import static com.veldenia.app.CatalogJobsTest.logIn;
import static com.veldenia.app.CatalogJobsTest.open;
import static com.veldenia.app.CatalogJobsTest.rows;
import static com.veldenia.app.CatalogJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldenia.app.activity.CourseDetailActivity;
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.fragment.CourseDetailFeedbackFragment;
import com.veldenia.app.util.Constant;
import com.veldenia.server.LocalApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A course's page: detail, directory, reviews, enrolling, buying, activating and studying. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailJobsTest {

    @Before
    public void startServer() throws Exception {
        LocalApiServer.start();
        logIn();
    }

    private static CourseDetailActivity course(int id, String type) {
        return open(CourseDetailActivity.class, new Intent().putExtra(Constant.COURSEID, id).putExtra(Constant.COURSE_TYPE_KEY, type));
    }

    /** The user's orders of the course on the server. */
    private static List<JsonObject> orders(int courseId) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : LocalApiServer.data().getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("userId").getAsInt() == 1 && order.get("courseId").getAsInt() == courseId) {
                orders.add(order);
            }
        }
        return orders;
    }

    private static String nextScreen(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void showsTheCourseItsDirectoryAndPagedReviewsAndEnrolsInAFreeCourse() {
        CourseDetailActivity page = course(1, "VIDEO");
        WaitFor.until(() -> texts(page).contains("136人在学"));
        assertTrue(texts(page).containsAll(List.of("英语口语入门", "录播", "立即报名")));
        WaitFor.until(() -> rows(page, R.id.course_detail_directory_recyclerView).size() == 5);
        List<String> lessons = new ArrayList<>();
        for (Object row : rows(page, R.id.course_detail_directory_recyclerView)) {
            lessons.add(row instanceof CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean
                    ? ((CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean) row).getCatalogName()
                    : ((CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean) row).getCatalogName());
        }
        assertEquals(List.of("第一课 问候", "第二课 自我介绍", "第三课 日常对话", "购物", "课后练习"), lessons);
        click(page.getWindow().getDecorView(), "评价");
        WaitFor.until(() -> rows(page, R.id.all_feedback_recyclerView).size() == 5);
        for (Fragment tab : page.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CourseDetailFeedbackFragment) {
                ((CourseDetailFeedbackFragment) tab).onBGARefreshLayoutBeginLoadingMore(null);
            }
        }
        WaitFor.until(() -> rows(page, R.id.all_feedback_recyclerView).size() == 6);

        page.findViewById(R.id.course_detail_signup_now_rl).performClick();
        WaitFor.until(() -> texts(page).contains("已报名"));
        assertEquals("FREE", orders(1).get(0).get("payType").getAsString());
    }
}
