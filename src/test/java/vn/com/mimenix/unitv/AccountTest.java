/*
 * Checks the personal screen for a stored sign-in with a paid package. The screen shows the number
 * and the weekly package. On the package list the weekly package can be cancelled, while the
 * unpaid daily package is refused with the portal's message and leaves the account without a
 * package.
 */
package vn.com.mimenix.unitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import host.Start;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import portal.Portal;

public class AccountTest extends AppTest {

	@Test
	public void showsTheAccountAndItsPackages() {
		storeSignIn("0912000001");
		// Marks package 2 as paid for the number, and the personal screen then shows it as the
		// weekly package.
		Portal.markPaid("0912000001", "2");
		HomeActivity home = Start.launch(new Intent());
		home.toggle();
		home.findViewById(R.id.logged_in_layout).performClick();
		PersonalActivity personal = Start.start(PersonalActivity.class, Start.nextActivity(PersonalActivity.class));
		assertEquals(" 0912000001", ((Button) personal.findViewById(R.id.tvMsisdnNumber)).getText().toString());
		Button packageButton = (Button) personal.findViewById(R.id.tvPackageRegister);
		assertEquals(" Gói tuần", packageButton.getText().toString());

		packageButton.performClick();
		PackageRegisterActivity packages = Start.start(PackageRegisterActivity.class, Start.nextActivity(PackageRegisterActivity.class));
		ListView list = (ListView) packages.findViewById(R.id.lvListPackage);
		// Row 1 of the package list is the weekly package and row 0 the daily one; the paid
		// package's button offers to cancel it.
		Button weekly = (Button) list.getChildAt(1).findViewById(R.id.package_button);
		assertEquals(packages.getString(R.string.row_package_unregister), weekly.getText().toString());
		weekly.performClick();
		Start.await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("Hủy Gói tuần thành công", ShadowToast.getTextOfLatestToast());
		// After cancelling, the same row's button reads register again.
		assertEquals(packages.getString(R.string.register), ((Button) list.getChildAt(1).findViewById(R.id.package_button)).getText().toString());

		((Button) list.getChildAt(0).findViewById(R.id.package_button)).performClick();
		Start.await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("Bạn chưa thanh toán Gói ngày (2000đ)", ShadowToast.getTextOfLatestToast());
		assertNull(MainApplication.getInstance().getAccount().registered_package);
	}
}
