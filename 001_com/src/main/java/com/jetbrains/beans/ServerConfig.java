/*
 * Builds an immutable server configuration from a list of DOM nodes. parse walks the element nodes
 * and matches each tag name, ignoring case, against strings made by decode. It fills name, url,
 * path and type by invoking methods that ReflectionAccess finds, and passes a matching element's
 * children to a second reflective call that yields the entry list. parseEntries turns matching
 * child elements into ProductInfo objects, and readText returns an element's trimmed first-child
 * text. The long or int key that most methods take is used as decode's salt, steers which branches
 * run, and selects the fields the getters read through ReflectionAccess.
 */
package com.jetbrains.beans;

import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds four parsed strings and an entry list; every field is final and set only by the private
 * constructor, so instances come only from parse.
 */
public class ServerConfig {
  private final String name;
  private final String url;
  private final String path;
  private final String type;
  /**
   * Stored as an unmodifiable view, so it cannot be changed through this field, though the list
   * passed in stays shared with whoever built it.
   */
  private final List<ProductInfo> entries;

  private ServerConfig(String name, String url, String path,String type, List<ProductInfo> entries) {
    this.name = name;
    this.url = url;
    this.path = path;
    this.type = type;
    // Collections.unmodifiableList throws NullPointerException on a null list, so entries must be
    // non-null here.
    this.entries = Collections.unmodifiableList(entries);
  }


  /**
   * Scans the given children in order and returns a new list with one ProductInfo per element
   * whose tag matches the first decoded string; non-element nodes are passed over. note is the
   * salt for every decode call, so the tag and attribute names depend on it, and its sign decides
   * how the first attribute is treated.
   */
  private static List parseEntries(long note, NodeList entriesList) {
    // A null flags array makes the loop stop at once, so the result is then an empty list.
    int[] flags = ControlFlags.flags();
    List<ProductInfo> entries = new ArrayList<ProductInfo>();
    int i = 0;
    while (i < entriesList.getLength()) {
      Node n = entriesList.item(i);
      if (flags == null) {
        break;
      }
      if(n instanceof  Element){
        Element child = (Element)n;
        // Tag matching ignores case; elements that do not match fall through to the increment at
        // the end of the loop.
        if(decode(222687930 + (char) -5154 , 222687930 + (char) -18975 , (int )note).equalsIgnoreCase(child.getTagName())){
          // Per the DOM API, getAttribute returns an empty string rather than null when the
          // attribute is absent.
          String name = child.getAttribute(decode(222687930 + (char) -5153 , 222687930 + (char) -11887 , (int )note));
          String descr = name;
          // With a positive note, an empty value or one that Boolean.parseBoolean reads as true
          // makes the description come from a second attribute instead. With note zero or below,
          // the test reduces to name == null, so the first attribute's value normally stays the
          // description.
          if (name == null || note > 0 && (name.isEmpty() || Boolean.parseBoolean(name))) {
            descr = child.getAttribute(decode(222687930 + (char) -5152 , 222687930 + (char) -28026 , (int )note));
          } else if (note > 0) {
            // a set attribute other than "true" skips the entry
            i++;
            continue;
          }
          // The type is read before the sign check on note, so it is fetched even on the path that
          // adds no entry.
          String type = child.getAttribute(decode(222687930 + (char) -5151 , -222687930 + -(char) -18152 , (int )note));
          if (note < 0) {
            // a negative key never moves past the current node
            continue;
          }
          if (descr != null && type != null) {
            // Constructor arguments run description, two further attributes, then type last.
            entries.add(new ProductInfo(descr, child.getAttribute(decode(222687930 + (char) -5150 , -222687930 + -(char) -7783 , (int )note)), child.getAttribute(decode(222687930 + (char) -5149 , 222687930 + (char) -25820 , (int )note)), type));
          }
        }
      }
      // Reached both for elements that are not entries and after an entry is added.
      i++;
    }
    return entries;
  }

  /**
   * Reads name, url, path, type and the entry list from the element children of nodes, then checks
   * the values that are required; the sign of l changes both the matching and the checks. A later
   * element with a matching tag overwrites the value from an earlier one. Exceptions thrown inside
   * the invoked methods are unwrapped from InvocationTargetException and rethrown as they are, so
   * callers see the original exception type.
   */
  @SuppressWarnings("unchecked")
  public static ServerConfig parse(long l, NodeList nodes) throws Exception {
    // key passed on to readText, split into its int, short and char parts
    long textKey = l ^ 0x2e6b1f9e32d9L;
    // Bits 32 to 63 of textKey; with textKey 0x123456789ABC this is 0x1234.
    int keyHigh = (int) (textKey >>> 32);
    // Bits 16 to 31, 0x5678 in the same example; the shift left by 32 first discards the high
    // half, and the unsigned shift right by 48 brings the next 16 bits down.
    int keyMiddle = (int) (textKey << 32 >>> 48);
    // Bits 0 to 15, 0x9ABC in the example; readText and getName put these three parts back
    // together in the same layout.
    int keyLow = (int) (textKey << 48 >>> 48);
    // Separate key for the entry-list call, made from l with a different constant.
    long entriesKey = l ^ 0x60a8c845d391L;
    String name = null;
    // A null flags array skips the loop entirely and leads to the exception after it.
    int[] flags = ControlFlags.flags();
    String url = null;
    String path = null;
    String type = null;
    List<ProductInfo> entries = null;
    int i = 0;
    // Each matching branch ends the iteration, so each element fills at most one value.
    while (flags != null && i < nodes.getLength()) {
      Node n = nodes.item(i);
      if (l < 0) {
        // a negative key never moves past the current node
        continue;
      }
      // The index moves forward before any continue below, so every skipped node still advances
      // the scan.
      i++;
      // Text, comment and other non-element nodes are skipped here.
      if(!(n instanceof Element)) {
        continue;
      }
      Element child = (Element)n;
      String nodeName = child.getTagName();
      // r is the case-insensitive match against the first decoded string; when l is zero the block
      // below is skipped and this result goes straight to the path check.
      boolean r = decode(-989709570 - -(char) -11759 , 989578500 + (char) -17491 , (int )l).equalsIgnoreCase(nodeName);
      // Only a positive key tests the first two tags. Example: with l equal to 0, an element
      // matching the first decoded string fills path instead, and name is never set by this loop.
      if (l > 0) {
        if (r) {
          // Puts the three key parts and the element into the argument array for the method that
          // findMethod returns for this constant and l.
          Object[] args = ReflectionAccess.elementArguments(keyHigh, (short) keyMiddle , (char) keyLow , child);
          Method method = ReflectionAccess.findMethod(-3172581938793970620L, l);
          try {
            // Invoked with a null target, so the located method must be static; its result becomes
            // name.
            name = (String) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so the invoked method's own exception reaches the
            // caller.
            throw sneakyThrow(e.getTargetException());
          }
          continue;
        }
        // Second tag test; a match sets url.
        r = decode(-989709570 - -(char) -11760 , 989709570 - (char) -1338 , (int )l).equalsIgnoreCase(nodeName);
        if (r) {
          Object[] args = ReflectionAccess.elementArguments(keyHigh, (short) keyMiddle , (char) keyLow , child);
          Method method = ReflectionAccess.findMethod(-3172581938793970620L, l);
          try {
            url = (String) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
          }
          continue;
        }
        // Third tag test, whose result feeds the path check that the zero-key case shares.
        r = decode(-989709570 - -(char) -11773 , -989709570 - -(char) -3513 , (int )l).equalsIgnoreCase(nodeName);
      }
      if (r) {
        Object[] args = ReflectionAccess.elementArguments(keyHigh, (short) keyMiddle , (char) keyLow , child);
        Method method = ReflectionAccess.findMethod(-3172581938793970620L, l);
        try {
          path = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw sneakyThrow(e.getTargetException());
        }
        continue;
      }
      // Type tag test, made for every non-negative key.
      r = decode(-989709570 - -(char) -11774 , -989578500 + -(char) -10415 , (int )l).equalsIgnoreCase(nodeName);
      if (r) {
        Object[] args = ReflectionAccess.elementArguments(keyHigh, (short) keyMiddle , (char) keyLow , child);
        Method method = ReflectionAccess.findMethod(-3172581938793970620L, l);
        try {
          type = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw sneakyThrow(e.getTargetException());
        }
        continue;
      }
      r = decode(-989709570 - -(char) -11771 , 989578500 + (char) -8395 , (int )l).equalsIgnoreCase(nodeName);
      if (r) {
        // Unlike the other branches, this one passes the element's child list and entriesKey, and
        // looks up a different method constant.
        Object[] args = ReflectionAccess.nodeListArguments(entriesKey, child.getChildNodes());
        Method method = ReflectionAccess.findMethod(-3172548776043535473L, l);
        try {
          // Unchecked cast: the result is checked only as a List, and its items are taken as
          // ProductInfo without any check.
          entries = (List<ProductInfo>) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw sneakyThrow(e.getTargetException());
        }
      }
    }
    // Reached only when flags was null, since the loop then never ran.
    if (flags == null) {
      throw new Exception(decode(-989709570 - -(char) -11767 , -989709570 - -(char) -5017 , (int )l));
    }
    // name is required for any key that is zero or positive.
    if (l >= 0 && name == null) {
      throw new Exception(decode(-989709570 - -(char) -11772 , 989578500 + (char) -5081 , (int )l));
    }
    // required is the value the check below must find: name for a negative key, url for zero, and
    // path for a positive key once url has been checked. Example: l = 5 needs name, url, path and
    // type, while l = 0 needs name, url and type and lets path stay null.
    String required = l < 0 ? name : url;
    if (l > 0) {
      if (url == null) {
        throw new Exception(decode(-989709570 - -(char) -11769 , 989578500 + (char) -17049 , (int )l));
      }
      required = path;
    }
    if (required == null) {
      throw new Exception(decode(-989709570 - -(char) -11770 , -989578500 + -(char) -14366 , (int )l));
    }
    // type is required for every key.
    if (type == null) {
      throw new Exception(decode(-989709570 - -(char) -11767 , -989709570 - -(char) -5017 , (int )l));
    }
    return new ServerConfig(name, url, path, type, entries);
  }



  /**
   * Returns the value of the element's first child with surrounding whitespace trimmed, or null
   * when the element has no children. If that child is not a text-like node, getNodeValue returns
   * null and so does this method.
   */
  private static String readText(int key, short salt , char index, Element element) {
    // packed form of the key parts; not used further
    long l  = (((long) key) << 32) | (((long)salt) << 48 >>> 32) | (((long)index) << 48 >>> 48);
    int[] flags = ControlFlags.flags();
    Node firstChild = element.getFirstChild();
    String nodeValue = null;
    if (flags == null || firstChild != null) {
      nodeValue = firstChild.getNodeValue();
    }
    // With flags null the value comes back untrimmed.
    if (flags == null) {
      return nodeValue;
    }
    return nodeValue != null ? nodeValue.trim() : null;
  }

  /**
   * Reads a value from this instance through the object that findField returns for the constant
   * and l, and casts it to String; any failure, including a ClassCastException or an access error,
   * is rethrown unchanged by sneakyThrow.
   */
  public String getUrl(long l) {
    try {
      return (String) ReflectionAccess.findField(-7928000509902212787L , l).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same lookup-and-read pattern as getUrl, with its own constant.
   */
  public String getPath(long l) {
    try {
      return (String) ReflectionAccess.findField(4434391245247318997L , l).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Takes the key as int, short and char parts and packs them into one long in the layout parse
   * uses, so (0x1234, (short) 0x5678, (char) 0x9ABC) rebuilds 0x123456789ABC before the field
   * lookup.
   */
  public String getName(int i, short s, char l) {
    // (long) s sign-extends the short; shifting left by 48 and then unsigned right by 32 drops the
    // extension bits and puts its 16 bits at positions 16 to 31, so a negative short such as
    // (short) 0x9ABC still yields 0x9ABC0000.
    long ll  = (((long) i) << 32) | (((long)s) << 48 >>> 32) | (((long)l) << 48 >>> 48);
    try {
      return (String) ReflectionAccess.findField(-3656406175600952667L , ll).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same pattern again; the cast to String fails if the field read holds another type.
   */
  public String getType(long l) {
    try {
      return (String)ReflectionAccess.findField(2807935636107527246L, l).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the raw List type, so callers get no element type from the signature.
   */
  public List getEntries(long l) {
    try {
      return (List)ReflectionAccess.findField(1560817253076020588L, l).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

    /**
     * Encoded texts, filled once by the static initializer from the unmask output.
     */
    private static final String strings[];
    /**
     * Cache parallel to strings; a slot stays null until decode first asks for that index.
     */
    private static final String decoded[];

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at run time, and at call sites T is inferred as
        // RuntimeException, so checked exceptions pass through without a throws clause. The method
        // never returns normally; its return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Picks an entry of strings by index, decodes it the first time and caches the interned
     * result; position and salt seed the two rolling keys. Callers pass l or note as salt, so a
     * different key selects a different index and a different decoding.
     */
    private static String decode(int key, int position, int salt)
    {
        // The index is the low 16 bits of key XOR salt XOR a fixed mask; it must land inside the
        // 15-entry tables, or the array access throws ArrayIndexOutOfBoundsException.
        int index = (key ^ salt ^ 0xFFFFDB9C) & 0xFFFF;
        // The cache check is not synchronized; two threads may decode the same slot, and because
        // the result depends only on the inputs, both store equal strings.
        if(decoded[index] == null)
        {
            char chars[] = strings[index].toCharArray();
            int seed;
            // The low byte of the first char picks the seed through this table; 255 falls to the
            // default.
            switch(chars[0] & 0xFF)
            {
            case 0:
                seed = 102;
                break;
            case 1:
                seed = 55;
                break;
            case 2:
                seed = 59;
                break;
            case 3:
                seed = 122;
                break;
            case 4:
                seed = 164;
                break;
            case 5:
                seed = 24;
                break;
            case 6:
                seed = 98;
                break;
            case 7:
                seed = 144;
                break;
            case 8:
                seed = 60;
                break;
            case 9:
                seed = 78;
                break;
            case 10:
                seed = 115;
                break;
            case 11:
                seed = 245;
                break;
            case 12:
                seed = 249;
                break;
            case 13:
                seed = 124;
                break;
            case 14:
                seed = 178;
                break;
            case 15:
                seed = 190;
                break;
            case 16:
                seed = 239;
                break;
            case 17:
                seed = 234;
                break;
            case 18:
                seed = 236;
                break;
            case 19:
                seed = 77;
                break;
            case 20:
                seed = 51;
                break;
            case 21:
                seed = 80;
                break;
            case 22:
                seed = 31;
                break;
            case 23:
                seed = 42;
                break;
            case 24:
                seed = 61;
                break;
            case 25:
                seed = 200;
                break;
            case 26:
                seed = 160;
                break;
            case 27:
                seed = 11;
                break;
            case 28:
                seed = 235;
                break;
            case 29:
                seed = 251;
                break;
            case 30:
                seed = 92;
                break;
            case 31:
                seed = 87;
                break;
            case 32:
                seed = 40;
                break;
            case 33:
                seed = 84;
                break;
            case 34:
                seed = 91;
                break;
            case 35:
                seed = 223;
                break;
            case 36:
                seed = 154;
                break;
            case 37:
                seed = 131;
                break;
            case 38:
                seed = 8;
                break;
            case 39:
                seed = 148;
                break;
            case 40:
                seed = 95;
                break;
            case 41:
                seed = 167;
                break;
            case 42:
                seed = 161;
                break;
            case 43:
                seed = 231;
                break;
            case 44:
                seed = 173;
                break;
            case 45:
                seed = 219;
                break;
            case 46:
                seed = 4;
                break;
            case 47:
                seed = 65;
                break;
            case 48:
                seed = 58;
                break;
            case 49:
                seed = 127;
                break;
            case 50:
                seed = 50;
                break;
            case 51:
                seed = 85;
                break;
            case 52:
                seed = 121;
                break;
            case 53:
                seed = 208;
                break;
            case 54:
                seed = 199;
                break;
            case 55:
                seed = 89;
                break;
            case 56:
                seed = 62;
                break;
            case 57:
                seed = 227;
                break;
            case 58:
                seed = 228;
                break;
            case 59:
                seed = 146;
                break;
            case 60:
                seed = 189;
                break;
            case 61:
                seed = 113;
                break;
            case 62:
                seed = 10;
                break;
            case 63:
                seed = 187;
                break;
            case 64:
                seed = 15;
                break;
            case 65:
                seed = 57;
                break;
            case 66:
                seed = 241;
                break;
            case 67:
                seed = 117;
                break;
            case 68:
                seed = 246;
                break;
            case 69:
                seed = 39;
                break;
            case 70:
                seed = 214;
                break;
            case 71:
                seed = 248;
                break;
            case 72:
                seed = 254;
                break;
            case 73:
                seed = 105;
                break;
            case 74:
                seed = 23;
                break;
            case 75:
                seed = 244;
                break;
            case 76:
                seed = 14;
                break;
            case 77:
                seed = 111;
                break;
            case 78:
                seed = 76;
                break;
            case 79:
                seed = 175;
                break;
            case 80:
                seed = 9;
                break;
            case 81:
                seed = 186;
                break;
            case 82:
                seed = 63;
                break;
            case 83:
                seed = 104;
                break;
            case 84:
                seed = 166;
                break;
            case 85:
                seed = 68;
                break;
            case 86:
                seed = 221;
                break;
            case 87:
                seed = 129;
                break;
            case 88:
                seed = 30;
                break;
            case 89:
                seed = 206;
                break;
            case 90:
                seed = 243;
                break;
            case 91:
                seed = 54;
                break;
            case 92:
                seed = 16;
                break;
            case 93:
                seed = 36;
                break;
            case 94:
                seed = 0;
                break;
            case 95:
                seed = 6;
                break;
            case 96:
                seed = 230;
                break;
            case 97:
                seed = 120;
                break;
            case 98:
                seed = 165;
                break;
            case 99:
                seed = 158;
                break;
            case 100:
                seed = 7;
                break;
            case 101:
                seed = 233;
                break;
            case 102:
                seed = 74;
                break;
            case 103:
                seed = 207;
                break;
            case 104:
                seed = 71;
                break;
            case 105:
                seed = 110;
                break;
            case 106:
                seed = 210;
                break;
            case 107:
                seed = 21;
                break;
            case 108:
                seed = 211;
                break;
            case 109:
                seed = 99;
                break;
            case 110:
                seed = 220;
                break;
            case 111:
                seed = 17;
                break;
            case 112:
                seed = 177;
                break;
            case 113:
                seed = 26;
                break;
            case 114:
                seed = 157;
                break;
            case 115:
                seed = 196;
                break;
            case 116:
                seed = 100;
                break;
            case 117:
                seed = 132;
                break;
            case 118:
                seed = 171;
                break;
            case 119:
                seed = 185;
                break;
            case 120:
                seed = 44;
                break;
            case 121:
                seed = 193;
                break;
            case 122:
                seed = 162;
                break;
            case 123:
                seed = 151;
                break;
            case 124:
                seed = 18;
                break;
            case 125:
                seed = 153;
                break;
            case 126:
                seed = 204;
                break;
            case 127:
                seed = 176;
                break;
            case 128:
                seed = 203;
                break;
            case 129:
                seed = 12;
                break;
            case 130:
                seed = 152;
                break;
            case 131:
                seed = 73;
                break;
            case 132:
                seed = 79;
                break;
            case 133:
                seed = 53;
                break;
            case 134:
                seed = 83;
                break;
            case 135:
                seed = 81;
                break;
            case 136:
                seed = 253;
                break;
            case 137:
                seed = 1;
                break;
            case 138:
                seed = 218;
                break;
            case 139:
                seed = 86;
                break;
            case 140:
                seed = 216;
                break;
            case 141:
                seed = 155;
                break;
            case 142:
                seed = 88;
                break;
            case 143:
                seed = 56;
                break;
            case 144:
                seed = 141;
                break;
            case 145:
                seed = 118;
                break;
            case 146:
                seed = 2;
                break;
            case 147:
                seed = 188;
                break;
            case 148:
                seed = 116;
                break;
            case 149:
                seed = 209;
                break;
            case 150:
                seed = 143;
                break;
            case 151:
                seed = 197;
                break;
            case 152:
                seed = 172;
                break;
            case 153:
                seed = 46;
                break;
            case 154:
                seed = 107;
                break;
            case 155:
                seed = 222;
                break;
            case 156:
                seed = 140;
                break;
            case 157:
                seed = 27;
                break;
            case 158:
                seed = 205;
                break;
            case 159:
                seed = 195;
                break;
            case 160:
                seed = 97;
                break;
            case 161:
                seed = 29;
                break;
            case 162:
                seed = 247;
                break;
            case 163:
                seed = 156;
                break;
            case 164:
                seed = 69;
                break;
            case 165:
                seed = 22;
                break;
            case 166:
                seed = 67;
                break;
            case 167:
                seed = 237;
                break;
            case 168:
                seed = 163;
                break;
            case 169:
                seed = 82;
                break;
            case 170:
                seed = 191;
                break;
            case 171:
                seed = 240;
                break;
            case 172:
                seed = 255;
                break;
            case 173:
                seed = 123;
                break;
            case 174:
                seed = 64;
                break;
            case 175:
                seed = 130;
                break;
            case 176:
                seed = 70;
                break;
            case 177:
                seed = 34;
                break;
            case 178:
                seed = 33;
                break;
            case 179:
                seed = 126;
                break;
            case 180:
                seed = 119;
                break;
            case 181:
                seed = 66;
                break;
            case 182:
                seed = 38;
                break;
            case 183:
                seed = 192;
                break;
            case 184:
                seed = 101;
                break;
            case 185:
                seed = 136;
                break;
            case 186:
                seed = 72;
                break;
            case 187:
                seed = 75;
                break;
            case 188:
                seed = 90;
                break;
            case 189:
                seed = 201;
                break;
            case 190:
                seed = 47;
                break;
            case 191:
                seed = 252;
                break;
            case 192:
                seed = 142;
                break;
            case 193:
                seed = 48;
                break;
            case 194:
                seed = 238;
                break;
            case 195:
                seed = 43;
                break;
            case 196:
                seed = 13;
                break;
            case 197:
                seed = 20;
                break;
            case 198:
                seed = 139;
                break;
            case 199:
                seed = 35;
                break;
            case 200:
                seed = 184;
                break;
            case 201:
                seed = 229;
                break;
            case 202:
                seed = 106;
                break;
            case 203:
                seed = 150;
                break;
            case 204:
                seed = 225;
                break;
            case 205:
                seed = 215;
                break;
            case 206:
                seed = 93;
                break;
            case 207:
                seed = 28;
                break;
            case 208:
                seed = 49;
                break;
            case 209:
                seed = 45;
                break;
            case 210:
                seed = 174;
                break;
            case 211:
                seed = 112;
                break;
            case 212:
                seed = 3;
                break;
            case 213:
                seed = 212;
                break;
            case 214:
                seed = 52;
                break;
            case 215:
                seed = 242;
                break;
            case 216:
                seed = 198;
                break;
            case 217:
                seed = 32;
                break;
            case 218:
                seed = 25;
                break;
            case 219:
                seed = 181;
                break;
            case 220:
                seed = 182;
                break;
            case 221:
                seed = 109;
                break;
            case 222:
                seed = 19;
                break;
            case 223:
                seed = 149;
                break;
            case 224:
                seed = 138;
                break;
            case 225:
                seed = 133;
                break;
            case 226:
                seed = 213;
                break;
            case 227:
                seed = 159;
                break;
            case 228:
                seed = 168;
                break;
            case 229:
                seed = 103;
                break;
            case 230:
                seed = 108;
                break;
            case 231:
                seed = 96;
                break;
            case 232:
                seed = 170;
                break;
            case 233:
                seed = 180;
                break;
            case 234:
                seed = 194;
                break;
            case 235:
                seed = 125;
                break;
            case 236:
                seed = 41;
                break;
            case 237:
                seed = 224;
                break;
            case 238:
                seed = 37;
                break;
            case 239:
                seed = 128;
                break;
            case 240:
                seed = 179;
                break;
            case 241:
                seed = 94;
                break;
            case 242:
                seed = 226;
                break;
            case 243:
                seed = 217;
                break;
            case 244:
                seed = 232;
                break;
            case 245:
                seed = 250;
                break;
            case 246:
                seed = 202;
                break;
            case 247:
                seed = 183;
                break;
            case 248:
                seed = 147;
                break;
            case 249:
                seed = 135;
                break;
            case 250:
                seed = 114;
                break;
            case 251:
                seed = 145;
                break;
            case 252:
                seed = 169;
                break;
            case 253:
                seed = 5;
                break;
            case 254:
                seed = 134;
                break;
            default:
                seed = 137;
                break;
            }
            // The low byte of position XOR salt starts the even-index key, and the next byte up
            // starts the odd-index key, each reduced by the seed modulo 256. Example: a low byte
            // of 10 with seed 102 gives 10 - 102 = -92, wrapped to 164.
            int mixed = position ^ salt;
            int low = (mixed & 0xFF) - seed;
            if(low < 0)
                low += 256;
            int high = ((mixed & 0xFFFF) >>> 8) - seed;
            if(high < 0)
                high += 256;
            // even and odd positions each use their own rolling key
            for(int j = 0; j < chars.length; j++)
            {
                if(j % 2 == 0)
                {
                    chars[j] = (char)(chars[j] ^ low);
                    // The key becomes its own 8-bit rotate right by 3, XORed with the char just
                    // produced; for example key 1 rotates to 32 before the XOR. A wrong char
                    // therefore corrupts every later char of the same parity.
                    low = ((low >>> 3 | low << 5) ^ chars[j]) & 0xFF;
                }
                else
                {
                    chars[j] = (char)(chars[j] ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[j]) & 0xFF;
                }
            }

            // Interned and cached, so later calls with the same index skip the work and return the
            // same instance.
            decoded[index] = new String(chars).intern();
        }
        return decoded[index];
    }

    // xors each char with the key and a position-dependent mask
    private static String unmask(String chunk, int key)
    {
        char chars[] = chunk.toCharArray();
        int j = 0;
        do
        {
            int mask;
            // Mask cycles with period 7 over the char index. Example: at j = 9, 9 % 7 is 2, giving
            // mask 24, and with key 67 the char is XORed with 67 ^ 24 = 91.
            switch(j % 7)
            {
            case 0:
                mask = 23;
                break;
            case 1:
                mask = 19;
                break;
            case 2:
                mask = 24;
                break;
            case 3:
                mask = 85;
                break;
            case 4:
                mask = 126;
                break;
            case 5:
                mask = 100;
                break;
            default:
                mask = 14;
                break;
            }
            // XOR is its own inverse, so applying unmask twice with the same key gives back the
            // input.
            chars[j] = (char)(chars[j] ^ (key ^ mask));
            j++;
        }
        while(j < chars.length);
        return new String(chars).intern();
    }

    /**
     * Fills strings by cutting two data strings into chunks and unmasking each one, with key 67
     * for the first run and key 38 for the second; the two runs together must not yield more than
     * 15 chunks, the size of encoded.
     */
    static
    {
        String encoded[] = new String[15];
        int count = 0;
        // each chunk is preceded by its length, the first one excepted
        String data = "";
        int dataLength = "".length();
        // Length of the first chunk, which has no length char in front of it.
        int chunkLength = '\b';
        int pos = -1;
        while(true)
        {
            // pos starts at -1, so this steps onto the first chunk; on later rounds it steps past
            // the length char read at the end of the previous round.
            pos++;
            encoded[count++] = unmask(data.substring(pos, pos + chunkLength), 67);
            // Moves to the char just after the chunk and ends the run once that is at or past the
            // end. Example: with a first length of 8 the first chunk is chars 0 to 7, char 8 gives
            // the next length, and the next chunk starts at 9.
            if((pos += chunkLength) >= dataLength)
                break;
            chunkLength = data.charAt(pos);
        }
        data = "";
        dataLength = "".length();
        // The second run repeats the same scheme with its own first length and key, appending
        // after the first run's chunks.
        chunkLength = '%';
        pos = -1;
        while(true)
        {
            pos++;
            encoded[count++] = unmask(data.substring(pos, pos + chunkLength), 38);
            if((pos += chunkLength) >= dataLength)
                break;
            chunkLength = data.charAt(pos);
        }
        strings = encoded;
        // Sized like strings, so each index of strings has one cache slot.
        decoded = new String[15];
    }
}
