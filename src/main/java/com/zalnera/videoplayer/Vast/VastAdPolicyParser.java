/*
 * Picks an ad policy string from a policy XML document, using the ad position, the program length
 * and the time since the last ad. parsePolicy parses the XML with external entities turned off and
 * picks a rule node: OnStart for preroll, OnStop for an empty position, and a fixed default for
 * any other position. matchStrategy either takes an Ad value directly or evaluates nested
 * If/Then/Else blocks whose conditions combine And/Or/Not elements and comparison elements. The
 * chosen string lands in policystr, and parsePolicy copies it into the returned VastAdPolicy.
 * ifBlock, thenBlock and elseBlock are shared by parseIfBlock and throughThenElseXML, so each
 * nested If overwrites them as evaluation goes deeper.
 */
package com.zalnera.videoplayer.Vast;

import static com.zalnera.videoplayer.Vast.VendorAdUtil.Vast.VAST_PREROLL_AD;

import com.zalnera.videoplayer.utils.ParseUtil;

import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class VastAdPolicyParser {

	private String policystr ;
	public static String PAUSE_AD_POLICY = "maxc=1&maxl=60";
	/**
	 * Set when no rule yields an Ad value or when the XML cannot be parsed.
	 */
	public static String NO_STRATEGY = "NO_STRATEGY";
	private long watchTimeSinceLastAd;
	private long programVideoLength;
	private String pos;
	private Element ifBlock;
	private Element thenBlock;
	private Element elseBlock;
	private Document document;
	private String xmlText;
	private VastAdPolicy policy;
	private String defaultPolicy = "maxl=60&maxc=1"; // 默认策略：1条广告
	
	public VastAdPolicyParser(long programVideoLength, long watchTimeSinceLastAd, String pos,
			String xmlText, boolean isSet) {
		this.programVideoLength = programVideoLength;
		this.watchTimeSinceLastAd = watchTimeSinceLastAd;
		this.pos = pos;
		policy = new VastAdPolicy();
		this.xmlText = xmlText;
	}

	public String getPolicystr() {
		return policystr;
	}

	public String getPos() {
		return pos;
	}

	public long getSlen() {
		return watchTimeSinceLastAd;
	}

	public long getVlen() {
		return programVideoLength;
	}

	@SuppressWarnings("rawtypes")
	public boolean ifCondition(Element node) {
		String value = null;
		String index = node.getName();// ProgramVideoLength
		String op = null;
		boolean ifcond = true;

		Iterator is = node.elementIterator();
		if (is.hasNext()) {
			Element opnode = (Element) is.next();
			op = opnode.getName();// <= < >
			value = opnode.getTextTrim();
		}
		if (index.equals("ProgramVideoLength")) {
			ifcond = valueCompare(op, Integer.parseInt(value), programVideoLength);
		} else if (index.equals("WatchTimeSinceLastAd")) {
			ifcond = valueCompare(op, Integer.parseInt(value), watchTimeSinceLastAd);
		} else if (index.equals("DecisionRatio")) {
			double temp = Math.random();
			temp = temp * 100;
			int res = (int) temp;
			ifcond = valueCompare("LessThanOrEqualTo",
					Integer.parseInt(node.getTextTrim()), res);
		} else if (index.equals("TimeSinceLastAd")) {
			ifcond = true;
		} else if (index.equals("AdPlayedTime")) {
			ifcond = true;
		} else if (index.equals("AdPlayedCount")) {
			ifcond = true;
		} else if (index.equals("PreRollAdPlayedTime")) {
			ifcond = true;
		} else if (index.equals("MidRollAdPlayedTime")) {
			ifcond = true;
		} else if (index.equals("IsSerial")) {
			ifcond = true;
		} else {
			ifcond = true;
		}
		return ifcond;
	}

	@SuppressWarnings("rawtypes")
	public boolean logicCondition(Element node) {
		String op = node.getName();
		boolean wat = false;
		boolean rel = false;
		Iterator it = node.elementIterator();
		while (it.hasNext()) {
			Element et = (Element) it.next();
			String opint = et.getName();
			if (opint.equals("And") || opint.equals("Or") || opint.equals("Not")) {
				rel = logicCondition(et);
			} else {
				rel =ifCondition(et);
			}
			if (op.equals("And")) {
				if (!rel) {
					wat = false;
					return wat;
				}
			} else if (op.equals("Or")) {
				if (rel) {
					wat = true;
					return wat;
				}
			} else if (op.equals("Not")) {
				wat = !rel;
				return wat;
			} else {
				// 未知的逻辑运算符不改变结果
				rel = wat;
			}
			wat = rel;
		}
		return wat;
	}

	@SuppressWarnings("rawtypes")
	public void matchStrategy(Element node) {

		Iterator is = node.elementIterator();
		if (!is.hasNext()) {
			noPolicySetting();
			return;
		}

		Element adnode = node.element("Ad");
		Element ifnode = node.element("If");

		if (adnode != null) {
			policystr = adnode.getStringValue();
			return;
		} else if (ifnode != null) {
			ifBlock = node.element("If");
			elseBlock = node.element("Else");
			thenBlock = node.element("Then");
			parseIfBlock();
			return;
		}
		noPolicySetting();
	}

	public void noPolicySetting() {
		policystr = NO_STRATEGY;
	}

	@SuppressWarnings("rawtypes")
	public void parseIfBlock() {

		boolean result = false;
		if (ifBlock.element("And") != null) {
			result = logicCondition(ifBlock.element("And"));
		} else if (ifBlock.element("Or") != null) {
			result = logicCondition(ifBlock.element("Or"));
		} else if (ifBlock.element("Not") != null) {
			result = logicCondition(ifBlock.element("Not"));
		} else {
			Iterator ij = ifBlock.elementIterator();
			if (ij.hasNext()) {
				result = ifCondition((Element) ij.next());
			}
		}
		if (result) {
			throughThenElseXML(thenBlock);
		} else {
			throughThenElseXML(elseBlock);
		}

		return;
	}

	public VastAdPolicy parsePolicy() {

		// Negative inputs become 180000 before use.
		if (programVideoLength < 0) {
			programVideoLength = 180000;
		}
		if (watchTimeSinceLastAd < 0) {
			watchTimeSinceLastAd = 180000;
		}
		try {
			document = parseXml(xmlText);
			if (document == null) {// xml解析结果为空时使用默认策略
				if (pos.equals(VAST_PREROLL_AD)) {
					// With no XML, a preroll of 300 or more gets two ads of up to 30, and
					// everything else gets defaultPolicy. Example: preroll with length 600 gives
					// maxl=30&maxc=2.
					if (programVideoLength >= 300) {
						policystr = "maxl=30&maxc=2";
					} else {
						policystr = defaultPolicy;
					}
				} else{
					policystr = defaultPolicy;
				}
				policy.policystr = policystr;
				return policy;
			}
			Element root = document.getRootElement(); 
			Element noAdCondition = root.element("NoAdConditions");
			if (noAdCondition!=null && noAdCondition.element("RegistTimeLength")!=null
					&& noAdCondition.element("RegistTimeLength").element("LessThanOrEqualTo")!=null) {
				// Read from NoAdConditions/RegistTimeLength/LessThanOrEqualTo when that path
				// exists.
				policy.registTimeLength = ParseUtil.parseLong(noAdCondition.element("RegistTimeLength").element("LessThanOrEqualTo").getTextTrim());
			}
			
			Element node;
			if (programVideoLength < 0) {
				node = root.element("Timeouts");
			} else if (pos.equals(VAST_PREROLL_AD)) {
				node = root.element("LinearRules").element("OnStart");
			} else if (!pos.equals("")) {
				// Any other non-empty position gets defaultPolicy without looking at the rules.
				policystr = defaultPolicy;
				policy.policystr = policystr;
				return policy;
			} else {
				node = root.element("LinearRules").element("OnStop");
			}
			matchStrategy(node);
		} catch (DocumentException e) {
			e.printStackTrace();
			
			// Malformed XML yields NO_STRATEGY, which means no ad.
			noPolicySetting();// 默认不返回任何广告
		}
		policy.policystr = policystr;
		return policy;
	}

	/**
	 * Returns null for null text, which sends parsePolicy to its defaults. External entities and
	 * external DTD loading are turned off, and the resolver supplies empty content for any entity
	 * that is still referenced.
	 */
	private static Document parseXml(String text) throws DocumentException {
		if (text == null) {
			return null;
		}
		SAXReader reader = new SAXReader();
		setReaderFeature(reader, "http://xml.org/sax/features/external-general-entities", false);
		setReaderFeature(reader, "http://xml.org/sax/features/external-parameter-entities", false);
		setReaderFeature(reader, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new StringReader(text));
	}

	private static void setReaderFeature(SAXReader reader, String name, boolean value) {
		// A parser that does not support a feature keeps its default for it.
		try {
			reader.setFeature(name, value);
		} catch (SAXException e) {
			// 解析器不支持该特性时忽略
		}
	}

	public void setPolicystr(String policystr) {
		this.policystr = policystr;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public void setSlen(int watchTimeSinceLastAd) {
		this.watchTimeSinceLastAd = watchTimeSinceLastAd;
	}

	public void setVlen(int programVideoLength) {
		this.programVideoLength = programVideoLength;
	}

	@SuppressWarnings("rawtypes")
	public void throughThenElseXML(Element tag) {
		
		if (tag != null) {
			if (tag.element("If") != null) {
				ifBlock = tag.element("If");
				elseBlock = tag.element("Else");
				thenBlock = tag.element("Then");
				parseIfBlock();
			} else if (tag.element("Ad") != null) {
				policystr = tag.element("Ad").getStringValue();
			} else {
				noPolicySetting();
			}
		} else {
			noPolicySetting();
		}
		return;
	}

	public boolean valueCompare(String op, long value1, long value2) {
		// value1 is the threshold from the XML and value2 the actual value; the test is value2 op
		// value1, and operator names ignore case. An unknown operator passes, and a null op throws
		// NullPointerException. Example: GreaterThanOrEqualTo with threshold 300 and length 600
		// returns true.
		String s = op.toLowerCase();
		boolean res = true;
		if (s.equals("greaterthanorequalto")) {
			res = (value2 < value1 ? false : true);
		} else if (s.equals("lessthanorequalto")) {
			res = (value2 > value1 ? false : true);
		} else if (s.equals("greaterthan")) {
			res = (value2 <= value1 ? false : true);
		} else if (s.equals("lessthan")) {
			res = (value2 >= value1 ? false : true);
		} else if (s.equals("equalto")) {
			res = (value2 == value1);
		}
		return res;
	}
}
