package com.norlano.main.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.common.DataManager;
import com.norlano.main.MainActivity;
import com.norlano.main.ask.ask.ui.ConsultingOnlineActivity;
import com.norlano.main.ask.ask.ui.ConsultingTest;
import com.norlano.main.knowledge.ui.KnowledgeDetailActivity;
import com.norlano.main.more.old.OldLogin;
import com.norlano.main.ui.ConsultingActivity;
import com.norlano.main.ui.KnActivity;
import com.norlano.main.ui.MoreActivity;
import com.norlano.main.ui.RemindActivity;
import com.norlano.main.ui.UpdateActivity;
import com.norlano.util.tab.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The screens nothing starts open when started and show their content. */
public class UnstartedScreensTest extends HostTest {

	@Test
	public void knowledgeDetailShowsTheArticleOfTheOldLists() throws Exception {
		MainActivity main = OldLogin.main();
		((RadioButton) main.findViewById(R.id.rbtn_knowleghe)).performClick();
		waitFor(() -> DataManager.arrKnowledgeCategories.size() > 0);
		// the old lists: the first category's articles, as knowledge.Ui loads them
		Robolectric.buildActivity(Ui.class, new Intent().putExtra("knowledge_category_position", 0)).setup();
		waitFor(() -> DataManager.arrKnowledges.size() > 1);
		KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class,
				new Intent().putExtra("tag_knowledge", 0).putExtra("knowledge_position", 1)).setup().get();
		assertEquals("孕前检查查什么", ((TextView) detail.findViewById(R.id.root_title)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.kn_detail_content)).getText().toString().startsWith("孕前检查包括"));
	}

	@Test
	public void consultingOnlineShowsItsTitle() throws Exception {
		Activity consulting = Robolectric.setupActivity(ConsultingOnlineActivity.class);
		assertEquals(consulting.getString(R.string.pmd_consulting_title),
				((TextView) consulting.findViewById(R.id.root_title)).getText().toString());
	}

	@Test
	public void updateActivityHostsTheFourHomeTabs() throws Exception {
		ConsultingTest.login(1, "北京");
		UpdateActivity home = Robolectric.setupActivity(UpdateActivity.class);
		TabLayout tabs = home.initTabArea(null);
		Class<?>[] children = { RemindActivity.class, ConsultingActivity.class, KnActivity.class, MoreActivity.class };
		for (int i = 0; i < children.length; i++) {
			tabs.changeTab(i);
			waitFor(() -> true);
			assertEquals(children[i], tabs.getActivityByTab(i).getClass());
		}
	}
}
