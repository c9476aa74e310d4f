package vn.com.mimenix.unitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.com.mimenix.common.util.StringUtil;

public class TextRulesTest extends AppTest {

	@Test
	public void md5GivesTheKnownLowerCaseHexDigestOfTheUtf8Bytes() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtil.md5(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtil.md5("abc"));
		assertEquals("f6ce1ae8b39af9d38d653b8a0890adb8", StringUtil.md5("Việt Nam"));
	}

	@Test
	public void emailNeedsALocalPartAndADottedDomain() {
		assertTrue(StringUtil.isEmailValid("an.nguyen@example.com"));
		assertTrue(StringUtil.isEmailValid("binh_tran+tv@mail.example.vn"));
		for (String email : new String[] {null, "", "binh.tran@example", "@example.com", "an nguyen@example.com", "an@@example.com"}) {
			assertFalse(email, StringUtil.isEmailValid(email));
		}
	}
}
