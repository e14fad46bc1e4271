package com.intellij.ide.sharing.dialog.ui;

import com.intellij.ide.account.ActionContext;
import com.intellij.ide.sharing.FlowToken;
import com.intellij.ide.consent.ConsentHandler;
import com.intellij.ide.sharing.dialog.PanelDescriptor;
import com.intellij.ide.consent.ServiceHost;
import com.intellij.ide.collab.sharing.model.Channel;
import com.intellij.ide.actions.remote.LicenseController;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LinkItem extends BasePanel<LicenseController> implements ConnectionInfoScope {
	private final @NotNull ConsentHandler context;
	private final @NotNull DefaultListModel<ActionContext> listModel;
	private final @NotNull AgreementList list;
	private final @NotNull JPanel panel;
	private final @NotNull Disposable disposable;
	private static final String[] encodedStrings;
	private static final String[] decodedStrings;

	// Builds the encoded string table used by decode.
	static {
		final String[] strings = new String[9];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '"';
		int position = -1;
		outer:
		while (true) {
			int seed = 94;
			position++;
			String chunk = data.substring(position, position + chunkLength);
			int pass = -1;
			while (true) {
				final char[] chars = chunk.toCharArray();
				int index = 0;
				boolean checkEnd = chars.length > 1;
				while (true) {
					if (checkEnd) {
						if (chars.length <= index) {
							final String decoded = new String(chars).intern();
							switch (pass) {
							case 0:
								strings[count++] = decoded;
								if ((position += chunkLength) < dataLength) {
									chunkLength = data.charAt(position);
									break;
								}
								encodedStrings = strings;
								decodedStrings = new String[9];
								break outer;
							default:
								strings[count++] = decoded;
								if ((position += chunkLength) < dataLength) {
									chunkLength = data.charAt(position);
									continue outer;
								}
								data = "";
								dataLength = "".length();
								chunkLength = '\u0006';
								position = -1;
								break;
							}
							seed = 66;
							position++;
							chunk = data.substring(position, position + chunkLength);
							pass = 0;
							break;
						}
						checkEnd = false;
						continue;
					}
					int xorSeed = seed;
					int target = index;
					while (true) {
						int mask;
						switch (index % 7) {
						case 0:
							mask = 65;
							break;
						case 1:
							mask = 8;
							break;
						case 2:
							mask = 98;
							break;
						case 3:
							mask = 33;
							break;
						case 4:
							mask = 42;
							break;
						case 5:
							mask = 125;
							break;
						default:
							mask = 73;
							break;
						}
						chars[target] = (char) (chars[target] ^ (xorSeed ^ mask));
						index++;
						if (seed != 0) {
							checkEnd = true;
							break;
						}
						xorSeed = seed;
						target = seed;
					}
				}
			}
		}
	}

	LinkItem(final @NotNull LicenseController controller,
			final @NotNull long key,
			final @NotNull ServiceHost serviceHost,
			final @NotNull ConsentHandler consentHandler) throws IllegalAccessException {
		super((PanelDescriptor) ReflectionAccess.findField(6394054540567538255L, key).get(null), controller,
				key ^ 0x231e242f1a30L);

		listModel = new DefaultListModel<>();

		try {
			final long panelKey = key ^ 0x7794f1386ba4L;
			final int panelHigh = (int) (panelKey >>> 32);
			final int panelMid = (int) (panelKey << 32 >>> 48);
			final int panelLow = (int) (panelKey << 48 >>> 48);
			final long listKey = key ^ 0x69f16be38868L;
			final long installKey = key ^ 0x45b477e4d3e2L;
			final long messageKey = key ^ 0x2cea0f0c9a19L;
			final long scrollKey = key ^ 0x40ff03c1882fL;
			final int scrollHigh = (int) (scrollKey >>> 32);
			final int scrollMid = (int) (scrollKey << 32 >>> 48);
			final int scrollLow = (int) (scrollKey << 48 >>> 48);
			final long subscribeKey = key ^ 0x4c9e585123cL;
			final int subscribeHigh = (int) (subscribeKey >>> 32);
			final int subscribeMid = (int) (subscribeKey << 32 >>> 48);
			final int subscribeLow = (int) (subscribeKey << 48 >>> 48);

			final Object[] panelArgs = ReflectionAccess.packArgs(panelHigh, (short) panelMid, (char) panelLow);
			final Method panelFactory = ReflectionAccess.findMethod(6390136556207963790L, key);
			JBPanel createdPanel;
			try {
				createdPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			panel = createdPanel;
			disposable = Disposer.newDisposable();
			context = consentHandler;

			list = new AgreementList(listKey,
					(DefaultListModel) ReflectionAccess.findField(6456375141804747468L, key).get(this), serviceHost);

			final Object[] installArgs = ReflectionAccess.packArgs(
					ReflectionAccess.findField(6456418293078270853L, key).get(this), installKey);
			final Method installMethod = ReflectionAccess.findMethod(6388367824184173311L, key);
			try {
				installMethod.invoke(null, installArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			((AgreementList) ReflectionAccess.findField(6456418293078270853L, key).get(this)).setSelectionMode(
					ListSelectionModel.SINGLE_SELECTION);
			((AgreementList) ReflectionAccess.findField(6456418293078270853L, key).get(this))
					.setExpandableItemsEnabled(true);

			final AccessibleContext accessibleContext = ((AgreementList) ReflectionAccess
					.findField(6456418293078270853L, key).get(this)).getAccessibleContext();
			final Object[] messageArgs = ReflectionAccess.packArgs(messageKey,
					decode(1725274410 + (char) -30404, -1725274410 - 28252, (int) key), new Object[0]);
			final Method messageMethod = ReflectionAccess.findMethod(6579872108207776116L, key);
			String accessibleName;
			try {
				accessibleName = (String) messageMethod.invoke(null, messageArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			accessibleContext.setAccessibleName(accessibleName);

			final Object[] scrollArgs = ReflectionAccess.packArgs(
					ReflectionAccess.findField(6456418293078270853L, key).get(this), scrollHigh, (short) scrollMid,
					(char) scrollLow);
			final Method scrollFactory = ReflectionAccess.findMethod(6399471480161431150L, key);
			JScrollPane scrollPane;
			try {
				scrollPane = (JScrollPane) scrollFactory.invoke(null, scrollArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog
					.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
			((JPanel) ReflectionAccess.findField(6456642925795900666L, key).get(this)).setBorder(
					JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(),
							1, 0, 1, 0), JBUI.Borders.emptyRight(20)));

			final var layout = new GroupLayout(this);

			setLayout(layout);

			final var horizontalGroup = layout.createSequentialGroup();
			final var verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);

			layout.setHorizontalGroup(horizontalGroup);
			layout.setVerticalGroup(verticalGroup);

			horizontalGroup
					.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
							GroupLayout.PREFERRED_SIZE)
					.addComponent((JPanel) ReflectionAccess.findField(6456642925795900666L, key).get(this));
			verticalGroup.addComponent(scrollPane)
					.addComponent((JPanel) ReflectionAccess.findField(6456642925795900666L, key).get(this));
			((AgreementList) ReflectionAccess.findField(6456418293078270853L, key).get(this)).getSelectionModel()
					.addListSelectionListener(event -> {
						try {
							final long lambdaKey = 138287116922155L;
							final long selectionKey = lambdaKey ^ 0x6f25fafedcafL;
							final Object[] args = ReflectionAccess.packArgs((int) (selectionKey >>> 32),
									ReflectionAccess.findField(3320157453144968661L, lambdaKey).get(null),
									(ActionContext) ((AgreementList) ReflectionAccess
											.findField(3352560276165547162L, lambdaKey).get(this)).getSelectedValue(),
									(short) (int) (selectionKey << 32 >>> 48),
									(char) (int) (selectionKey << 48 >>> 48));
							final Method method = ReflectionAccess.findMethod(3405767755861966058L, lambdaKey);
							try {
								method.invoke(controller, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} catch (Throwable thrown) {
							throw sneakyThrow(thrown);
						}
					});

			final Object[] itemsArgs = ReflectionAccess.packArgs(subscribeHigh, (short) subscribeMid,
					ReflectionAccess.findField(6416874031592187480L, key).get(null), (Consumer<List>) items -> {
						try {
							final long lambdaKey = 15571552255958L;
							final long updateKey = lambdaKey ^ 0x491f948d8823L;
							final FlowToken[] tokens = DetailsPanel.tokens();
							List current = items;
							// A missing list is replaced by the value of a no-argument factory.
							if (tokens == null && current == null) {
								final Object[] noArgs = ReflectionAccess.emptyArgs();
								final Method method = ReflectionAccess.findMethod(4487559236086816317L, lambdaKey);
								try {
									current = (List) method.invoke(null, noArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							}
							final Object[] args = ReflectionAccess.packArgs(updateKey, current);
							final Method method = ReflectionAccess.findMethod(4357477818867587022L, lambdaKey);
							try {
								method.invoke(this, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} catch (Throwable thrown) {
							throw sneakyThrow(thrown);
						}
					}, (char) subscribeLow);
			final Method itemsSubscribe = ReflectionAccess.findMethod(6364526697021790415L, key);
			try {
				itemsSubscribe.invoke(controller, itemsArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			final Object[] selectionArgs = ReflectionAccess.packArgs(subscribeHigh, (short) subscribeMid,
					ReflectionAccess.findField(6416767901881023178L, key).get(null),
					(Consumer<ActionContext>) item -> {
						try {
							final long lambdaKey = 65106996350433L;
							final long selectKey = lambdaKey ^ 0x4fa00a44172eL;
							final Object[] args = ReflectionAccess.packArgs(item, (int) (selectKey >>> 32),
									(short) (int) (selectKey << 32 >>> 48), (char) (int) (selectKey << 48 >>> 48));
							final Method method = ReflectionAccess.findMethod(-3580049192070567989L, lambdaKey);
							try {
								method.invoke(this, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} catch (Throwable thrown) {
							throw sneakyThrow(thrown);
						}
					}, (char) subscribeLow);
			final Method selectionSubscribe = ReflectionAccess.findMethod(6364526697021790415L, key);
			try {
				selectionSubscribe.invoke(controller, selectionArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			final Object[] channelArgs = ReflectionAccess.packArgs(subscribeHigh, (short) subscribeMid,
					ReflectionAccess.findField(6416700642119548103L, key).get(null),
					(Consumer<Channel>) channel -> {
						try {
							final long lambdaKey = 45507658025580L;
							final Object[] args = ReflectionAccess.packArgs(channel, lambdaKey ^ 0x25f3476041adL);
							final Method method = ReflectionAccess.findMethod(-8519707240604755260L, lambdaKey);
							try {
								method.invoke(this, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} catch (Throwable thrown) {
							throw sneakyThrow(thrown);
						}
					}, (char) subscribeLow);
			final Method channelSubscribe = ReflectionAccess.findMethod(6364526697021790415L, key);
			try {
				channelSubscribe.invoke(controller, channelArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	void onResize(long key) {
	}

	@Override
	public void removeNotify() {
		try {
			Disposer.dispose((Disposable) ReflectionAccess.findField(3034688735339178518L, 25012929440178L)
					.get(this));
			super.removeNotify();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void apply(long key) {
		try {
			final long applyKey = key ^ 0x256a49752dbL;
			final int applyHigh = (int) (applyKey >>> 32);
			final int applyMid = (int) (applyKey << 32 >>> 48);
			final int applyLow = (int) (applyKey << 48 >>> 48);
			final LicenseController controller = (LicenseController) ReflectionAccess
					.findField(-973692846440603805L, key).get(this);
			final Object[] args = ReflectionAccess.packArgs(applyHigh, (short) applyMid, (char) applyLow);
			final Method method = ReflectionAccess.findMethod(-915575505373955910L, key);
			try {
				method.invoke(controller, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private void updateItems(final @NotNull long key, final @NotNull List items) {
		try {
			final long selectionKey = key ^ 0x570e7a371d25L;
			final long resetKey = key ^ 0x49b9b551f1abL;
			final FlowToken[] tokens = DetailsPanel.tokens();
			Object selected = items;
			if (tokens == null) {
				final LicenseController controller = (LicenseController) ReflectionAccess
						.findField(-5373417847656818574L, key).get(this);
				final Object[] args = ReflectionAccess.packArgs(
						ReflectionAccess.findField(-5418486280219273461L, key).get(null), selectionKey);
				final Method method = ReflectionAccess.findMethod(-5363315966793304388L, key);
				try {
					selected = method.invoke(controller, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			final ActionContext selectedState = (ActionContext) selected;

			((DefaultListModel) ReflectionAccess.findField(-5451328087652055283L, key).get(this)).clear();
			((DefaultListModel) ReflectionAccess.findField(-5451328087652055283L, key).get(this)).addAll(items);

			final Object itemList = ReflectionAccess.findField(-5451443257109164476L, key).get(this);
			final Object[] resetArgs = ReflectionAccess.packArgs(resetKey);
			final Method resetMethod = ReflectionAccess.findMethod(-5450692727725038337L, key);
			try {
				resetMethod.invoke(itemList, resetArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			final Object value = selectedState;
			boolean matched;
			if (key < 0L) {
				matched = (Boolean) value;
			} else {
				boolean checkEmpty = true;
				matched = false;
				if (selectedState != null) {
					final Object[] containsArgs = ReflectionAccess.packArgs(selectedState);
					final Method containsMethod = ReflectionAccess.findMethod(-5332346779726089828L, key);
					try {
						matched = (Boolean) containsMethod.invoke(items, containsArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					if (tokens != null) {
						checkEmpty = false;
					} else if (matched) {
						((AgreementList) ReflectionAccess.findField(-5451443257109164476L, key).get(this))
								.setSelectedValue(selectedState, true);
						return;
					}
				}
				if (checkEmpty) {
					final Object[] noArgs = ReflectionAccess.emptyArgs();
					final Method isEmptyMethod = ReflectionAccess.findMethod(-5302519287364558329L, key);
					try {
						matched = (Boolean) isEmptyMethod.invoke(items, noArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			}
			if (!matched) {
				((AgreementList) ReflectionAccess.findField(-5451443257109164476L, key).get(this))
						.setSelectedIndex(0);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private void selectItem(final @Nullable ActionContext item, int keyHigh, short keyMid, char keyLow) {
		try {
			final long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
			if (item != null) {
				((AgreementList) ReflectionAccess.findField(-2782478424714632322L, key).get(this))
						.setSelectedValue(item, true);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private void rebuildDetails(final @Nullable Channel channel, long key) {
		try {
			final long detailsKey = key ^ 0x62f9ebd4d6f2L;
			final FlowToken[] tokens = DetailsPanel.tokens();

			((JPanel) ReflectionAccess.findField(-4003829630918791921L, key).get(this)).removeAll();

			final var layout = new GroupLayout((JPanel) ReflectionAccess.findField(-4003829630918791921L, key)
					.get(this));

			((JPanel) ReflectionAccess.findField(-4003829630918791921L, key).get(this)).setLayout(layout);

			final var horizontalGroup = layout.createSequentialGroup();
			final var verticalGroup = layout.createSequentialGroup();

			layout.setHorizontalGroup(horizontalGroup);
			layout.setVerticalGroup(verticalGroup);

			horizontalGroup.addGap(JBUI.scale(20));
			verticalGroup.addGap(JBUI.scale(20));

			if (tokens != null) {
				return;
			}
			Object target = channel;
			if (key > 0L) {
				if (channel != null) {
					final Object[] args = ReflectionAccess.packArgs(channel,
							ReflectionAccess.findField(-4004079780201760397L, key).get(this), detailsKey,
							ReflectionAccess.findField(-4004127243568052123L, key).get(this));
					final Method method = ReflectionAccess.findMethod(-3993672681754428255L, key);
					DetailsPanel details;
					try {
						details = (DetailsPanel) method.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}

					horizontalGroup.addComponent(details);
					verticalGroup.addComponent(details);
				}

				verticalGroup.addGap(JBUI.scale(8));
				((JPanel) ReflectionAccess.findField(-4003829630918791921L, key).get(this)).revalidate();
				target = ReflectionAccess.findField(-4003829630918791921L, key).get(this);
			}
			((JPanel) target).repaint();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Decodes an entry of the string table once and caches it.
	private static String decode(int index, int seed, int key) {
		final int slot = (index ^ key ^ 0x7852) & 0xffff;
		if (LinkItem.decodedStrings[slot] == null) {
			final char[] chars = encodedStrings[slot].toCharArray();
			int offset;
			switch (chars[0] & 0xff) {
			case 0: offset = 70; break;
			case 1: offset = 250; break;
			case 2: offset = 127; break;
			case 3: offset = 238; break;
			case 4: offset = 98; break;
			case 5: offset = 193; break;
			case 6: offset = 139; break;
			case 7: offset = 25; break;
			case 8: offset = 88; break;
			case 9: offset = 192; break;
			case 10: offset = 232; break;
			case 11: offset = 13; break;
			case 12: offset = 136; break;
			case 13: offset = 1; break;
			case 14: offset = 170; break;
			case 15: offset = 151; break;
			case 16: offset = 104; break;
			case 17: offset = 177; break;
			case 18: offset = 40; break;
			case 19: offset = 125; break;
			case 20: offset = 181; break;
			case 21: offset = 179; break;
			case 22: offset = 97; break;
			case 23: offset = 7; break;
			case 24: offset = 61; break;
			case 25: offset = 93; break;
			case 26: offset = 200; break;
			case 27: offset = 92; break;
			case 28: offset = 105; break;
			case 29: offset = 18; break;
			case 30: offset = 71; break;
			case 31: offset = 213; break;
			case 32: offset = 206; break;
			case 33: offset = 230; break;
			case 34: offset = 26; break;
			case 35: offset = 184; break;
			case 36: offset = 119; break;
			case 37: offset = 29; break;
			case 38: offset = 19; break;
			case 39: offset = 220; break;
			case 40: offset = 236; break;
			case 41: offset = 221; break;
			case 42: offset = 165; break;
			case 43: offset = 164; break;
			case 44: offset = 153; break;
			case 45: offset = 252; break;
			case 46: offset = 175; break;
			case 47: offset = 109; break;
			case 48: offset = 248; break;
			case 49: offset = 224; break;
			case 50: offset = 198; break;
			case 51: offset = 135; break;
			case 52: offset = 199; break;
			case 53: offset = 54; break;
			case 54: offset = 222; break;
			case 55: offset = 33; break;
			case 56: offset = 159; break;
			case 57: offset = 207; break;
			case 58: offset = 149; break;
			case 59: offset = 214; break;
			case 60: offset = 10; break;
			case 61: offset = 100; break;
			case 62: offset = 196; break;
			case 63: offset = 150; break;
			case 64: offset = 59; break;
			case 65: offset = 2; break;
			case 66: offset = 173; break;
			case 67: offset = 142; break;
			case 68: offset = 147; break;
			case 69: offset = 112; break;
			case 70: offset = 17; break;
			case 71: offset = 43; break;
			case 72: offset = 234; break;
			case 73: offset = 167; break;
			case 74: offset = 162; break;
			case 75: offset = 251; break;
			case 76: offset = 14; break;
			case 77: offset = 50; break;
			case 78: offset = 161; break;
			case 79: offset = 240; break;
			case 80: offset = 243; break;
			case 81: offset = 0; break;
			case 82: offset = 195; break;
			case 83: offset = 145; break;
			case 84: offset = 126; break;
			case 85: offset = 253; break;
			case 86: offset = 185; break;
			case 87: offset = 211; break;
			case 88: offset = 241; break;
			case 89: offset = 42; break;
			case 90: offset = 178; break;
			case 91: offset = 6; break;
			case 92: offset = 106; break;
			case 93: offset = 174; break;
			case 94: offset = 121; break;
			case 95: offset = 122; break;
			case 96: offset = 3; break;
			case 97: offset = 138; break;
			case 98: offset = 155; break;
			case 99: offset = 212; break;
			case 100: offset = 131; break;
			case 101: offset = 64; break;
			case 102: offset = 246; break;
			case 103: offset = 34; break;
			case 104: offset = 171; break;
			case 105: offset = 102; break;
			case 106: offset = 157; break;
			case 107: offset = 209; break;
			case 108: offset = 107; break;
			case 109: offset = 15; break;
			case 110: offset = 123; break;
			case 111: offset = 245; break;
			case 112: offset = 233; break;
			case 113: offset = 154; break;
			case 114: offset = 118; break;
			case 115: offset = 203; break;
			case 116: offset = 239; break;
			case 117: offset = 80; break;
			case 118: offset = 73; break;
			case 119: offset = 110; break;
			case 120: offset = 48; break;
			case 121: offset = 9; break;
			case 122: offset = 158; break;
			case 123: offset = 204; break;
			case 124: offset = 79; break;
			case 125: offset = 99; break;
			case 126: offset = 94; break;
			case 127: offset = 235; break;
			case 128: offset = 83; break;
			case 129: offset = 242; break;
			case 130: offset = 87; break;
			case 131: offset = 52; break;
			case 132: offset = 67; break;
			case 133: offset = 137; break;
			case 134: offset = 133; break;
			case 135: offset = 101; break;
			case 136: offset = 21; break;
			case 137: offset = 180; break;
			case 138: offset = 58; break;
			case 139: offset = 216; break;
			case 140: offset = 78; break;
			case 141: offset = 12; break;
			case 142: offset = 225; break;
			case 143: offset = 45; break;
			case 144: offset = 223; break;
			case 145: offset = 115; break;
			case 146: offset = 77; break;
			case 147: offset = 39; break;
			case 148: offset = 53; break;
			case 149: offset = 160; break;
			case 150: offset = 190; break;
			case 151: offset = 129; break;
			case 152: offset = 208; break;
			case 153: offset = 218; break;
			case 154: offset = 85; break;
			case 155: offset = 163; break;
			case 156: offset = 166; break;
			case 157: offset = 57; break;
			case 158: offset = 148; break;
			case 159: offset = 55; break;
			case 160: offset = 90; break;
			case 161: offset = 38; break;
			case 162: offset = 103; break;
			case 163: offset = 191; break;
			case 164: offset = 176; break;
			case 165: offset = 152; break;
			case 166: offset = 81; break;
			case 167: offset = 143; break;
			case 168: offset = 229; break;
			case 169: offset = 60; break;
			case 170: offset = 128; break;
			case 171: offset = 30; break;
			case 172: offset = 182; break;
			case 173: offset = 116; break;
			case 174: offset = 227; break;
			case 175: offset = 169; break;
			case 176: offset = 140; break;
			case 177: offset = 210; break;
			case 178: offset = 217; break;
			case 179: offset = 23; break;
			case 180: offset = 197; break;
			case 181: offset = 95; break;
			case 182: offset = 111; break;
			case 183: offset = 49; break;
			case 184: offset = 84; break;
			case 185: offset = 11; break;
			case 186: offset = 44; break;
			case 187: offset = 65; break;
			case 188: offset = 201; break;
			case 189: offset = 183; break;
			case 190: offset = 249; break;
			case 191: offset = 117; break;
			case 192: offset = 186; break;
			case 193: offset = 62; break;
			case 194: offset = 5; break;
			case 195: offset = 86; break;
			case 196: offset = 168; break;
			case 197: offset = 51; break;
			case 198: offset = 228; break;
			case 199: offset = 36; break;
			case 200: offset = 237; break;
			case 201: offset = 16; break;
			case 202: offset = 56; break;
			case 203: offset = 82; break;
			case 204: offset = 215; break;
			case 205: offset = 255; break;
			case 206: offset = 130; break;
			case 207: offset = 32; break;
			case 208: offset = 22; break;
			case 209: offset = 205; break;
			case 210: offset = 134; break;
			case 211: offset = 37; break;
			case 212: offset = 63; break;
			case 213: offset = 31; break;
			case 214: offset = 41; break;
			case 215: offset = 35; break;
			case 216: offset = 24; break;
			case 217: offset = 188; break;
			case 218: offset = 72; break;
			case 219: offset = 231; break;
			case 220: offset = 20; break;
			case 221: offset = 247; break;
			case 222: offset = 244; break;
			case 223: offset = 172; break;
			case 224: offset = 108; break;
			case 225: offset = 66; break;
			case 226: offset = 202; break;
			case 227: offset = 187; break;
			case 228: offset = 8; break;
			case 229: offset = 46; break;
			case 230: offset = 69; break;
			case 231: offset = 113; break;
			case 232: offset = 96; break;
			case 233: offset = 144; break;
			case 234: offset = 146; break;
			case 235: offset = 114; break;
			case 236: offset = 254; break;
			case 237: offset = 28; break;
			case 238: offset = 89; break;
			case 239: offset = 141; break;
			case 240: offset = 68; break;
			case 241: offset = 27; break;
			case 242: offset = 4; break;
			case 243: offset = 132; break;
			case 244: offset = 189; break;
			case 245: offset = 124; break;
			case 246: offset = 47; break;
			case 247: offset = 75; break;
			case 248: offset = 194; break;
			case 249: offset = 120; break;
			case 250: offset = 76; break;
			case 251: offset = 91; break;
			case 252: offset = 219; break;
			case 253: offset = 226; break;
			case 254: offset = 156; break;
			default: offset = 74; break;
			}
			final int mixed = seed ^ key;
			int evenKey = (mixed & 0xff) - offset;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - offset;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int position = 0; position < chars.length; position++) {
				final char current = chars[position];
				if (position % 2 == 0) {
					chars[position] = (char) (current ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				} else {
					chars[position] = (char) (current ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}
			LinkItem.decodedStrings[slot] = new String(chars).intern();
		}
		return LinkItem.decodedStrings[slot];
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
