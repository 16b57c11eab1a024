/*
 * Checks the state of a first, unregistered launch, and checks that every generated R constant
 * equals the id the resources resolve for the same name.
 */
package My.MelteNex.XiaoChengTu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	@Test
	public void StartsUnregisteredOnTheChartView() {
		main m = App.Start();
		assertNotNull(App.Draw(App.Pic(m)));
		assertEquals("周易小成图未注册！", m.getTitle());
		assertFalse(main.m_regFlag);
		assertEquals(m.getString(R.string.Id_StartInfo), App.Toast());
		//Wi-Fi MAC 是唯一的标识时也得出 12 位系列号
		assertTrue(main.m_chkSoft.Fsoftsn.matches("[0-9]{12}"));
	}

	@Test
	public void ResourcesGiveTheCommittedNumbers() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// Walks each nested R class by reflection. A constant out of step with the resources fails
		// with its type and name in the message.
		for (Class<?> type : R.class.getClasses())
			for (Field f : type.getFields())
				assertEquals(type.getSimpleName() + "." + f.getName(), f.getInt(null),
						res.getIdentifier(f.getName(), type.getSimpleName(), "My.MelteNex.XiaoChengTu"));
	}
}
