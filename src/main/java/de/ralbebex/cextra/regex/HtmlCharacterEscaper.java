package de.ralbebex.cextra.regex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Removes characters that are not valid in XML; such characters listed in the
 * escape table are replaced by their entity instead.
 * 
 */
public class HtmlCharacterEscaper implements IRegExReplacer {

	private static Map<Character, String> escapeChars = Collections.synchronizedMap(new HashMap<Character, String>());

	static {
		escapeChars.put('\"', "&quot;");
		escapeChars.put('¡', "&iexcl;");
		escapeChars.put('¢', "&cent;");
		escapeChars.put('£', "&pound;");
		escapeChars.put('¤', "&curren;");
		escapeChars.put('¥', "&yen;");
		escapeChars.put('¦', "&brvbar;");
		escapeChars.put('§', "&sect;");
		escapeChars.put('¨', "&uml");
		escapeChars.put('©', "&copy;");
		escapeChars.put('ª', "&ordf;");
		escapeChars.put('«', "&laquo;");
		escapeChars.put('¬', "&not;");
		escapeChars.put('®', "&reg;");
		escapeChars.put('¯', "&macr;");
		escapeChars.put('°', "&deg;");
		escapeChars.put('±', "&plusmn;");
		escapeChars.put('²', "&sup2;");
		escapeChars.put('³', "&sup3;");
		escapeChars.put('´', "&acute;");
		escapeChars.put('µ', "&micro;");
		escapeChars.put('¶', "&para;");
		escapeChars.put('·', "&middot;");
		escapeChars.put('¸', "&cedil;");
		escapeChars.put('¹', "&sup1;");
		escapeChars.put('º', "&ordm;");
		escapeChars.put('»', "&raquo;");
		escapeChars.put('¼', "&frac14;");
		escapeChars.put('½', "&frac12;");
		escapeChars.put('¾', "&frac34;");
		escapeChars.put('¿', "&iquest;");
		escapeChars.put('À', "&Agrave;");
		escapeChars.put('Á', "&Aacute;");
		escapeChars.put('Â', "&Acirc;");
		escapeChars.put('Ã', "&Atilde;");
		escapeChars.put('Ä', "&Auml;");
		escapeChars.put('Å', "&Aring;");
		escapeChars.put('Æ', "&AElig;");
		escapeChars.put('Ç', "&Ccedil;");
		escapeChars.put('È', "&Egrave;");
		escapeChars.put('É', "&Eacute;");
		escapeChars.put('Ê', "&Ecirc;");
		escapeChars.put('Ë', "&Euml;");
		escapeChars.put('Ì', "&Igrave;");
		escapeChars.put('Í', "&Iacute;");
		escapeChars.put('Î', "&Icirc;");
		escapeChars.put('Ï', "&Iuml;");
		escapeChars.put('Ð', "&ETH;");
		escapeChars.put('Ñ', "&Ntilde;");
		escapeChars.put('Ò', "&Ograve;");
		escapeChars.put('Ó', "&Oacute;");
		escapeChars.put('Ô', "&Ocirc;");
		escapeChars.put('Õ', "&Otilde;");
		escapeChars.put('Ö', "&Ouml;");
		escapeChars.put('×', "&times;");
		escapeChars.put('Ø', "&Oslash;");
		escapeChars.put('Ù', "&Ugrave;");
		escapeChars.put('Ú', "&Uacute;");
		escapeChars.put('Û', "&Ucirc;");
		escapeChars.put('Ü', "&Uuml;");
		escapeChars.put('Ý', "&Yacute;");
		escapeChars.put('Þ', "&THORN;");
		escapeChars.put('ß', "&szlig;");
		escapeChars.put('à', "&agrave;");
		escapeChars.put('á', "&aacute;");
		escapeChars.put('â', "&acirc;");
		escapeChars.put('ã', "&atilde;");
		escapeChars.put('ä', "&auml;");
		escapeChars.put('å', "&aring;");
		escapeChars.put('æ', "&aelig;");
		escapeChars.put('ç', "&ccedil;");
		escapeChars.put('è', "&egrave;");
		escapeChars.put('é', "&eacute;");
		escapeChars.put('ê', "&ecirc;");
		escapeChars.put('ë', "&euml;");
		escapeChars.put('ì', "&igrave;");
		escapeChars.put('í', "&iacute;");
		escapeChars.put('î', "&icirc;");
		escapeChars.put('ï', "&iuml;");
		escapeChars.put('ð', "&eth;");
		escapeChars.put('ñ', "&ntilde;");
		escapeChars.put('ò', "&ograve;");
		escapeChars.put('ó', "&oacute;");
		escapeChars.put('ô', "&ocirc;");
		escapeChars.put('õ', "&otilde;");
		escapeChars.put('ö', "&ouml;");
		escapeChars.put('ø', "&oslash;");
		escapeChars.put('ù', "&ugrave;");
		escapeChars.put('ú', "&uacute;");
		escapeChars.put('û', "&ucirc;");
		escapeChars.put('ü', "&uuml;");
		escapeChars.put('ý', "&yacute;");
		escapeChars.put('þ', "&thorn;");
		escapeChars.put('ÿ', "&yuml;");
		escapeChars.put('∀', "&#8704;");
		escapeChars.put('∂', "&#8706;");
		escapeChars.put('∃', "&#8707;");
		escapeChars.put('∅', "&#8709;");
		escapeChars.put('∇', "&#8711;");
		escapeChars.put('∈', "&#8712;");
		escapeChars.put('∉', "&#8713;");
		escapeChars.put('∋', "&#8715;");
		escapeChars.put('∏', "&#8719;");
		escapeChars.put('∑', "&#8721;");
		escapeChars.put('∗', "&#8727;");
		escapeChars.put('√', "&#8730;");
		escapeChars.put('∝', "&#8733;");
		escapeChars.put('∞', "&#8734;");
		escapeChars.put('∠', "&#8736;");
		escapeChars.put('∧', "&#8743;");
		escapeChars.put('∨', "&#8744;");
		escapeChars.put('∩', "&#8745;");
		escapeChars.put('∪', "&#8746;");
		escapeChars.put('∫', "&#8747;");
		escapeChars.put('∴', "&#8756;");
		escapeChars.put('∼', "&#8764;");
		escapeChars.put('≅', "&#8773;");
		escapeChars.put('≈', "&#8776;");
		escapeChars.put('≠', "&#8800;");
		escapeChars.put('≡', "&#8801;");
		escapeChars.put('≤', "&#8804;");
		escapeChars.put('≥', "&#8805;");
		escapeChars.put('⊂', "&#8834;");
		escapeChars.put('⊃', "&#8835;");
		escapeChars.put('⊄', "&#8836;");
		escapeChars.put('⊆', "&#8838;");
		escapeChars.put('⊇', "&#8839;");
		escapeChars.put('⊕', "&#8853;");
		escapeChars.put('⊗', "&#8855;");
		escapeChars.put('⊥', "&#8869;");
		escapeChars.put('◊', "&#9674;");
		escapeChars.put('←', "&#8592;");
		escapeChars.put('↑', "&#8593;");
		escapeChars.put('→', "&#8594;");
		escapeChars.put('↓', "&#8595;");
		escapeChars.put('↔', "&#8596;");
		escapeChars.put('↵', "&#8629;");
		escapeChars.put('⇐', "&#8656;");
		escapeChars.put('⇑', "&#8657;");
		escapeChars.put('⇒', "&#8658;");
		escapeChars.put('⇓', "&#8659;");
		escapeChars.put('⇔', "&#8660;");
		escapeChars.put('•', "&#8226;");
		escapeChars.put('⁄', "&#8260;");
		escapeChars.put('℘', "&#8472;");
		escapeChars.put('ℑ', "&#8465;");
		escapeChars.put('ℜ', "&#8476;");
		escapeChars.put('™', "&#8482;");
		escapeChars.put('€', "&#8364;");
		escapeChars.put('ℵ', "&#8501;");
		escapeChars.put('♠', "&#9824;");
		escapeChars.put('♣', "&#9827;");
		escapeChars.put('♥', "&#9829;");
		escapeChars.put('♦', "&#9830;");
		escapeChars.put('Œ', "&#338;");
		escapeChars.put('œ', "&#339;");
		escapeChars.put('Š', "&#352;");
		escapeChars.put('š', "&#353;");
		escapeChars.put('Ÿ', "&#376;");
		escapeChars.put('ƒ', "&#402;");
		escapeChars.put('—', "&#8212;");
		escapeChars.put('‘', "&#8216;");
		escapeChars.put('’', "&#8217;");
		escapeChars.put('“', "&#8220;");
		escapeChars.put('”', "&#8221;");
		escapeChars.put('„', "&#8222;");
		escapeChars.put('†', "&#8224;");
		escapeChars.put('‡', "&#8225;");
		escapeChars.put('…', "&#8230;");
		escapeChars.put('‰', "&#8240;");
		escapeChars.put('‹', "&#8249;");
		escapeChars.put('›', "&#8250;");
		escapeChars.put('ˆ', "&#710;");
		escapeChars.put('\u0000', ""); // delete it
	}

	@Override
	public String replace(String aValue) {

		StringBuilder result = new StringBuilder();
		for (int i = 0; i < aValue.length(); i++) {
			char current = aValue.charAt(i);
			if ((current == 0x9) || (current == 0xA) || (current == 0xD) || ((current >= 0x20) && (current <= 0xD7FF))
			        || ((current >= 0xE000) && (current <= 0xFFFD))) {
				result.append(current);
			} else if (escapeChars.containsKey(current)) {
				result.append(escapeChars.get(current));
			}
		}

		return result.toString();
	}
}
