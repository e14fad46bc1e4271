/*
 * Builds the consent screen: a top link row, the application logo and a header, then a card area
 * whose visible card follows the model's connection status and steps. The constructor wires model
 * listeners and composes the layout once; later changes arrive through those listeners, the
 * product list loaded in the background, and the connect and select actions. Each builder receives
 * its own key derived from the constructor's key, and UI strings are resolved from an internal
 * table through decryptString. The proxy and product view are disposed only while they are still
 * live.
 */
package com.intellij.ide.consent2;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.consent.ActionPanel;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.jetbrains.beans.ProductInfo;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
  /**
   * Shared by the icon loader and the account-link handler to report failures.
   */
  private static final Logger LOG = Logger.getInstance(ConsentPanel.class);
  private final ConsentModel myModel;
  private final String myTitle;
  private final Runnable myOnClose;
  /**
   * Remote connection scope; every use goes through matches, so a null or already disposed proxy
   * is simply skipped.
   */
  private RemoteProxy myProxy;
  /**
   * Product view scope, disposed both when the panel is disposed and when the sign-in link
   * restarts authorization.
   */
  private StreamView myProductView;
  /**
   * Null when the handler is APP_BACKGROUND or no confirmation is available; createButtonPanel
   * then adds a fixed strut instead, and runAction skips its cleanup.
   */
  private final @Nullable ConsentInfo myConsentInfo;

  public ConsentPanel(@NotNull ConsentModel model, final @NotNull Runnable onClose, ConsentHandler callback, @NotNull @NlsSafe String title, long key) {
    myTitle = title;
    myModel = model;
    myOnClose = onClose;
    // Checking the handler first means getConfirmation is never called in the background case.
    final Consent confirmation = callback != ConsentHandlers.APP_BACKGROUND ? ConsentHandlers.getConfirmation() : null;
    myConsentInfo = confirmation != null ? new ConsentInfo(confirmation) : null;
    // Registered before composePanel, so this listener is added ahead of the listeners that the
    // builders attach to the model.
    myModel.addListener(new PanelListener(this));
    // Each builder gets its own key, made by XOR-ing the given key with a fixed constant, and
    // passes it on to decryptString.
    composePanel(callback, key ^ 0x4870e564bf54L);
    setBackground(JBColor.background());
    // Added after composing, so it is registered after every listener the builders attach.
    model.addListener(new HeaderPanel(this));
  }

  @Override
  public void dispose() {
    if (matches(myProductView)) {
      myProductView.dispose();
    }
    if (matches(myProxy)) {
      myProxy.dispose();
    }
  }

  /**
   * Lays the panel out as one GridBag column: link row, optional logo, header, then the card area.
   * gridy is advanced only for rows that are actually added.
   */
  private void composePanel(ConsentHandler callback, long key) {
    setLayout(new GridBagLayout());
    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.weightx = 1.;
    gbc.insets = JBInsets.emptyInsets();
    // Only the link row stretches across the full width; fill goes back to NONE right after it is
    // added.
    gbc.fill = GridBagConstraints.HORIZONTAL;
    add(createLinkRow(key ^ 0x514a07fc60b0L), gbc);
    gbc.fill = GridBagConstraints.NONE;
    Icon myLogoIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    Icon mySuccessIcon = AllIcons.General.SuccessLogin;
    final JLabel iconLabel = new JLabel();
    // Without an application icon the logo row is not added, so the header moves up one row.
    if (myLogoIcon != null) {
      gbc.gridy++;
      gbc.insets = JBUI.insetsBottom(24);
      iconLabel.setIcon(myLogoIcon);
      add(iconLabel, gbc);
    }
    gbc.gridy++;
    gbc.insets = JBInsets.emptyInsets();
    final String titleText = callback.getTitle(myTitle);
    final JLabel headerLabel = new JLabel(titleText);
    headerLabel.setFont(JBFont.h1());
    add(headerLabel, gbc);
    // On CONNECTED the icon becomes the success icon and the header shows a formatted message
    // built from the title. Any other status restores the logo and the handler's original title.
    // If there is no logo, the icon is set to null.
    myModel.addSwitchListener(status -> {
      iconLabel.setIcon(status == ConnectionStatus.CONNECTED ? mySuccessIcon : myLogoIcon);
      headerLabel.setText(status == ConnectionStatus.CONNECTED
                          ? IdeBundle.message(decryptString(1089715980 - (char)-16178, -1089715980 - -(char)-7121, (int)40579940654791L), myTitle)
                          : titleText);
    });
    // The local names do not match the builders. The INITIAL card holds the product and link pane,
    // CONNECTED holds the button panel, and the third card holds the token settings pane.
    final JComponent mainPane = createLinksPane(key ^ 0x79779c1fb3ddL);
    final JComponent settingsPane = createButtonPanel(key ^ 0xf79dddb2c23L);
    final JComponent linksPane = createSettingsPane(key ^ 0x63eeb56f8a74L);
    final CardLayout cardLayout = new CardLayout();
    final JPanel rightSidePanel = new JPanel(cardLayout);
    rightSidePanel.setOpaque(false);
    rightSidePanel.add(ConnectionStatus.INITIAL.name(), mainPane);
    rightSidePanel.add(ConnectionStatus.CONNECTED.name(), settingsPane);
    rightSidePanel.add(decryptString(974767590 - 11320, 974767590 - 16925, (int)key), linksPane);
    // The starting card comes from the handler and the current model, not from a fixed default.
    cardLayout.show(rightSidePanel, callback.getUiType(myModel));
    // The RC handler only gets a step listener. Every other handler gets a LayoutListener that
    // holds the card layout and the card panel, and it listens to both step and status changes.
    if (callback == ConsentHandlers.RC) {
      myModel.addStepListener(new StepListener(this));
    }
    else {
      final LayoutListener layoutListener = new LayoutListener(this, cardLayout, rightSidePanel);
      myModel.addStepListener(layoutListener);
      myModel.addSwitchListener(layoutListener);
    }
    gbc.gridy++;
    gbc.fill = GridBagConstraints.BOTH;
    // weighty 1 on the last row gives all spare vertical space to the card area, which keeps the
    // rows above at their preferred height.
    gbc.weighty = 1.;
    add(rightSidePanel, gbc);
  }

  /**
   * A zero preferred width leaves the width to the caller's HORIZONTAL fill; the fixed height of
   * 75 keeps the row's space even while the link is hidden.
   */
  private JComponent createLinkRow(long key) {
    Box panel = JBBox.createHorizontalBox();
    panel.setMinimumSize(new Dimension(0, 75));
    panel.setPreferredSize(new Dimension(0, 75));
    panel.setOpaque(false);
    // The link action only sets a pending confirmation while the proxy is live; otherwise the
    // click does nothing.
    final ActionLink action = new ActionLink(IdeBundle.message(decryptString(1038467610 + 14085, -1038467610 - -7033, (int)key)), a -> {
      if (matches(myProxy)) {
        myProxy.setConfirmationIfPending();
      }
    });
    // Hidden at creation; the link is handed to LinkListener below.
    action.setVisible(false);
    action.setBorder(JBUI.Borders.empty(12));
    action.setAlignmentX(Component.LEFT_ALIGNMENT);
    action.setAlignmentY(Component.TOP_ALIGNMENT);
    myModel.addListener(new LinkListener(this, action));
    panel.add(action);
    return panel;
  }

  /**
   * One column: the consent info (or a 40-pixel strut), a fixed-size button that runs runAction, a
   * glue row, and the ActionPanel links at the bottom left.
   */
  private JComponent createButtonPanel(long key) {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBagConstraints gb = new GridBagConstraints();
    gb.gridx = 0;
    gb.gridy = 0;
    gb.fill = GridBagConstraints.NONE;
    gb.anchor = GridBagConstraints.CENTER;
    gb.weightx = 1.;
    gb.insets = JBUI.insetsTop(22);
    if (myConsentInfo != null) {
      panel.add(myConsentInfo, gb);
    }
    else {
      // The strut stands in for the missing consent info, so the button below keeps roughly the
      // same vertical offset.
      panel.add(Box.createVerticalStrut(40), gb);
    }
    gb.gridy++;
    gb.insets = JBUI.insetsTop(26);
    final JButton button = SuspendedReason.withButton(
      IdeBundle.message(decryptString(-406710210 - -(char)-25263, 406710210 - (char)-32070, (int)key)), (ActionListener)ev -> {
        runAction();
      });
    // Preferred and minimum sizes are both 121x38 scaled units, so the layout never shrinks the
    // button.
    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));
    panel.add(button, gb);
    gb.gridy++;
    // This glue row takes all the extra height and pushes the links row to the bottom edge, with a
    // 20-unit left and bottom inset.
    gb.weighty = 1.;
    gb.insets = JBInsets.emptyInsets();
    panel.add(Box.createGlue(), gb);
    gb.gridy++;
    gb.weighty = 0;
    gb.anchor = GridBagConstraints.WEST;
    gb.insets = JBUI.insets(0, 20, 20, 0);
    final ActionPanel links = new ActionPanel(myModel);
    links.setOpaque(false);
    panel.add(links, gb);
    return panel;
  }

  /**
   * Stops the consent info's loading state, if there is one, before handing control to the close
   * callback. Both buttons that call this share this order.
   */
  void runAction() {
    if (myConsentInfo != null) {
      myConsentInfo.disposeLoading();
    }
    myOnClose.run();
  }

  /**
   * Token entry card: a read-only hyperlink-aware status pane, a text field with placeholder text,
   * a connect button, and bottom glue. The status pane, field and button are all passed to one
   * model listener, so they can be updated together.
   */
  private JComponent createSettingsPane(long key) {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBag gb = new GridBag()
      .setDefaultAnchor(GridBagConstraints.CENTER)
      .setDefaultFill(GridBagConstraints.BOTH)
      .setDefaultWeightX(1.)
      .setDefaultInsets(JBInsets.emptyInsets());
    final JEditorPane statusPane = new JEditorPane();
    statusPane.setEditable(false);
    statusPane.setContentType(decryptString(-1888063350 - 23729, 1888063350 + 6941, (int)key));
    statusPane.setOpaque(false);
    statusPane.addHyperlinkListener(new EditorHyperlinkListener(this, statusPane));
    statusPane.setAlignmentX(Component.CENTER_ALIGNMENT);
    final JBTextField tokenView = new JBTextField();
    UIUtil.setNotOpaqueRecursively(tokenView);
    tokenView.setAlignmentX(Component.CENTER_ALIGNMENT);
    tokenView.getEmptyText().setText(IdeBundle.message(decryptString(-1888063350 - 23724, -1888063350 - 18969, (int)key)));
    tokenView.setOpaque(false);
    // Keystrokes and document edits are watched by separate listeners, each holding the field.
    tokenView.addKeyListener(new FieldKeyListener(this, tokenView));
    tokenView.getDocument().addDocumentListener(new DocumentChangeListener(this, tokenView));
    final JButton button = SuspendedReason.withButton(IdeBundle.message(decryptString(-1888063350 - 23723, -1888063350 - 23999, (int)key)),
                                                      (ActionListener)event -> connect(tokenView, 95407114818875L ^ 0x60de5fa11131L));
    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));
    myModel.addListener(new ConsentButtonListener(this, statusPane, tokenView, button));
    myModel.addListener(new FieldDocumentListener(this, tokenView));
    // The side insets narrow the column: 120 on each side for the status text and 150 for the
    // field. The button row keeps its natural width because fill is NONE and weightx is 0.
    panel.add(statusPane, gb.nextLine().next().insets(20, 120, 0, 120));
    panel.add(tokenView, gb.nextLine().next().insets(22, 150, 0, 150));
    panel.add(button, gb.nextLine().next().insetTop(25).fillCellNone().weightx(0));
    panel.add(Box.createVerticalGlue(), gb.nextLine().next().weighty(1.));
    return panel;
  }

  /**
   * Without a live proxy, only a hint is set on the field and no connection is attempted.
   * Otherwise the trimmed text is stored on the proxy before the service connects, so connect sees
   * the new string.
   */
  private void connect(JTextComponent component, long key) {
    if (!matches(myProxy)) {
      showHint(component, key ^ 0x5d0ae1eeeb81L,
               IdeBundle.message(decryptString(-325971090 + -(char)-20863, 325971090 + (char)-9260, (int)key)));
      return;
    }
    myProxy.setConnectionString(component.getText().trim());
    ConsentService.getInstance().connect();
  }

  /**
   * Marks a component through two client properties. The first one gets a value only when a
   * message is given and is cleared when s is null; the second holds the message itself, so
   * passing null clears both.
   */
  private static void showHint(JComponent component, long key, @Nls @Nullable String s) {
    component.putClientProperty(decryptString(226488960 - 25363, -226488960 - -7993, (int)key),
                                s != null ? decryptString(226488960 - 25374, -226488960 - -23473, (int)key) : null);
    component.putClientProperty(decryptString(226488960 - 25373, -226488960 - -19617, (int)key), s);
  }

  /**
   * Three columns weighted 1, 0 and 1: glue on both sides centers the product list in the middle
   * column. The rows below span all three columns.
   */
  private JComponent createLinksPane(long key) {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBag gb = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER)
      .setDefaultFill(GridBagConstraints.NONE)
      .setDefaultWeightX(0, 1.)
      .setDefaultWeightX(1, 0.)
      .setDefaultWeightX(2, 1.)
      .setDefaultWeightY(0.);
    final JComponent myConsentProducts = createProductList(key ^ 0x1d1bcf942e2fL);
    final JLabel waitings = new JLabel(IdeBundle.message(decryptString(-1509533190 - 12161, -1509533190 - -6868, (int)key)));
    waitings.setForeground(ProductListPanelKt.PRIMARY_TEXT);
    ActionLink cancel = new ActionLink(IdeBundle.message(decryptString(-1509533190 - 12162, -1509533190 - -5569, (int)key)), a -> {
      // Opening the account page runs on the application pool rather than the event thread. An
      // IOException from the URL lookup or browse is logged, not thrown.
      AppExecutorUtil.getAppExecutorService().submit(() -> {
        try {
          BrowserUtil.browse(ConsentLinks.getAccountUrl());
        }
        catch (IOException e) {
          LOG.error(decryptString(151647990 - 456, 151647990 - 1491, (int)100695659877848L), e);
        }
      });
    });
    ActionLink myActionLink = new ActionLink(IdeBundle.message(decryptString(-1509533190 - 12155, -1509533190 - 7164, (int)key)),
                                             a -> BrowserUtil.browse(decryptString(-991282410 - -(char)-28223, 991282410 - (char)-30710, (int)129608236837920L)));
    JLabel signIn = new JLabel(IdeBundle.message(decryptString(-1509533190 - 12156, -1509533190 - -9596, (int)key)),
                               AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
    // Restarts sign-in: disposes a live product view, resets the service, then asks the model to
    // authorize again with true and null.
    ActionLink myConsentLink =
      new ActionLink(IdeBundle.message(decryptString(-1509533190 - 12157, 1509533190 + 20247, (int)key)), a -> {
        if (matches(myProductView)) {
          myProductView.dispose();
        }
        ConsentService.getInstance().reset();
        myModel.authorize(true, null);
      });
    JBBox links = JBBox.createHorizontalBox();
    links.add(signIn);
    links.add(Box.createHorizontalStrut(5));
    links.add(myConsentLink);
    // The sign-in row starts hidden, and BoxListener receives it.
    links.setVisible(false);
    myModel.addListener(new BoxListener(this, links));
    JBBox waitingConfirmation = JBBox.createHorizontalBox();
    waitingConfirmation.add(waitings);
    waitingConfirmation.add(Box.createHorizontalStrut(5));
    waitingConfirmation.add(cancel);
    waitingConfirmation.setBorder(JBUI.Borders.empty());
    panel.add(Box.createHorizontalGlue(), gb.nextLine().next());
    panel.add(myConsentProducts, gb.next().insets(JBUI.insetsTop(32)));
    panel.add(Box.createHorizontalGlue(), gb.next());
    panel.add(waitingConfirmation, gb.nextLine().next().coverLine(3).insetTop(22));
    panel.add(links, gb.nextLine().next().coverLine(3).insetTop(25));
    // Vertical glue takes the spare height, so the last link sits at the bottom with a 16-unit
    // inset.
    panel.add(Box.createVerticalGlue(), gb.nextLine().next().coverLine(3).weighty(1.));
    panel.add(myActionLink, gb.nextLine().next().coverLine(3).insetBottom(16));
    return panel;
  }

  /**
   * A scope counts as usable only if it is non-null and not yet disposed; every proxy and
   * product-view call in this class is guarded by it.
   */
  private static boolean matches(ConnectionInfoScope scope) {
    return scope != null && !scope.isDisposed();
  }

  /**
   * Starts with a 230x38 button that selects no vendor. The caption and icon row are added later,
   * on the event thread, once loadProducts delivers a non-empty list; an empty or failed load
   * leaves just the button.
   */
  @NotNull
  private JComponent createProductList(long key) {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    panel.setBorder(JBUI.Borders.empty());
    GridBag gb = new GridBag().setDefaultWeightX(1.).setDefaultFill(GridBagConstraints.HORIZONTAL).setDefaultPaddingX(0).setDefaultInsets(JBUI.emptyInsets());
    final JButton button =
      SuspendedReason.withButton(IdeBundle.message(decryptString(1771148910 + 28133, 1771148910 + 30320, (int)key)),
                                 (ActionListener)ev -> trackSelection(null, ev, 1538251643487L ^ 0x6d86392453dL));
    button.setPreferredSize(new JBDimension(230, 38));
    button.setMinimumSize(new JBDimension(230, 38));
    panel.add(button, gb.nextLine().next());
    loadProducts(list -> {
      if (!list.isEmpty()) {
        panel.add(createCaption(68062926608486L ^ 0x5afaf79cb159L), gb.nextLine().next().insets(5, 0, 5, 0));
        JBBox jbBox = createEmptyBox();
        list.forEach(pair -> {
          // Glue goes only between icons, never before the first one. For three products the box
          // holds icon, glue, icon, glue, icon.
          if (jbBox.getComponentCount() > 0) {
            jbBox.add(Box.createHorizontalGlue());
          }
          jbBox.add(createIconButton(pair.first, pair.second));
        });
        panel.add(jbBox, gb.nextLine().next());
        // Revalidates the whole ConsentPanel, not just the inner panel, because rows are added
        // after the first layout.
        revalidate();
      }
    });
    return panel;
  }

  @NotNull
  private static JBBox createEmptyBox() {
    JBBox jbBox = new ProductIconsBox(0);
    return jbBox;
  }

  /**
   * A null image falls back to the warning icon. The width is forced to 30 while the height stays
   * at the button's own preferred height. The accessible name comes from the product description.
   */
  private JComponent createIconButton(ProductInfo product, Image image) {
    JButton iconButton = new ConsentButton(this);
    iconButton.getAccessibleContext().setAccessibleName(product.getDescription());
    Icon icon = image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning;
    iconButton.setIcon(icon);
    iconButton.setOpaque(false);
    iconButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    iconButton.setContentAreaFilled(false);
    iconButton.addActionListener((ev) -> trackSelection(product, ev, 13614813699903L ^ 0xbdfb741405dL));
    Dimension size = iconButton.getPreferredSize();
    size.width = 30;
    iconButton.setPreferredSize(size);
    return iconButton;
  }

  /**
   * The model's list future gets a 5000 ms timeout, and any failure, including that timeout,
   * becomes an empty list. Icons are then loaded on the application pool, and the consumer runs on
   * the event thread. For example, a list that arrives after six seconds is ignored, and the
   * consumer receives an empty list.
   */
  private void loadProducts(Consumer<List<Pair<ProductInfo, Image>>> eat) {
    myModel.list()
      .orTimeout(5000, TimeUnit.MILLISECONDS)
      .exceptionally(e -> List.of())
      .thenApplyAsync(list -> ContainerUtil.map(list, product -> new Pair<>(product, loadIcon(25350145972054L ^ 0x55fb982bd739L, product))),
                      AppExecutorUtil.getAppExecutorService())
      .thenAcceptAsync(eat, EdtExecutorService.getInstance());
  }

  /**
   * Uses the dark logo under Darcula and the normal logo otherwise. One specific source value
   * loads an embedded SVG from string bytes, and anything else is loaded as a URL at scale 1. I/O
   * errors are logged as warnings with the source, any other exception (including a null source
   * failing on equals) is logged as an error, and both cases return null.
   */
  private static Image loadIcon(long key, ProductInfo product) {
    boolean darkTheme = UIUtil.isUnderDarcula();
    String iconSrc = darkTheme ? product.getDarkLogo() : product.getLogo();
    try {
      if (iconSrc.equals(decryptString(-765842010 + -(char)-29432, 765842010 + 29427, (int)key))) {
        String fallback = decryptString(-765842010 + -(char)-29433, 765842010 + 12786, (int)key);
        return SVGLoader.load(new ByteArrayInputStream(fallback.getBytes(StandardCharsets.UTF_8)), 1f);
      }
      return SVGLoader.load(new URL(iconSrc), 1f);
    }
    catch (IOException e) {
      LOG.warn(decryptString(-765842010 + -(char)-29430, 765842010 + (char)-29324, (int)key) + iconSrc, e);
    }
    catch (Exception e) {
      LOG.error(decryptString(-765842010 + -(char)-29431, 765842010 + (char)-27153, (int)key), e);
    }
    return null;
  }

  /**
   * The model is told about the selection, null meaning the generic choice, before the usage event
   * is logged. The logged value is the product name, or a fixed table string when there is no
   * product.
   */
  private void trackSelection(@Nullable ProductInfo product, ActionEvent ev, long key) {
    myModel.selectVendor(product);
    @NlsSafe String s = product != null ? product.getName() : decryptString(1164163740 - 15109, -1164163740 - -17281, (int)key);
    ConsentFusHelper.getInstance().logSelection(ConsentFusHelper.BRAND_ACTION, ConsentFusHelper.BRAND_FIELD, s, FusInputEvent.from(ev));
  }

  @NotNull
  private static JComponent createCaption(long key) {
    // Centered caption with the regular font, used as the heading above the icon row.
    final SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decryptString(-720622860 - -(char)-24873, 720622860 - (char)-12051, (int)key)));
    separator.setCaptionCentered(true);
    separator.setFont(JBFont.regular());
    return separator;
  }

  private void showHint(@NotNull @Nls String text, @NotNull JComponent component) {
    JPanel p = new JPanel();
    p.add(new JLabel(text));
    p.setBackground(JBColor.background());
    p.setBorder(JBUI.Borders.customLine(JBColor.gray));
    Popup popup = createPopup(component, p);
    popup.show();
    new Alarm(this).addRequest(popup::hide, 3000);
  }

  private static Popup createPopup(JComponent owner, JComponent panel) {
    Dimension size = panel.getPreferredSize();
    int standingCenter = owner.getSize().width / 2;
    int popupCenter = size.width / 2;
    int x = standingCenter - popupCenter;
    int y = -size.height - 5;
    Point location = new Point(x, y);
    SwingUtilities.convertPointToScreen(location, owner);
    return PopupFactory.getSharedInstance().getPopup(owner, panel, location.x, location.y);
  }

  // Looks up an entry of the string table, decoding and caching it on first use
  private static String decryptString(int indexKey, int seed, int key) {
    // Precondition: the mixed index must land inside the 39-entry table, or the array access
    // throws. The result is cached per slot, so each entry is decoded only on its first request.
    final int slot = (indexKey ^ key ^ 0x60e1) & 0xFFFF;
    if (internedStrings[slot] == null) {
      char[] data = decodedStrings[slot].toCharArray();
      // The low byte of the entry's first stored character picks an offset from a fixed table.
      // Zero maps to 0, and any value not listed falls to the default.
      final int inc = switch (data[0] & 0xFF) {
        case 0 -> 0;
        case 1 -> 166; case 2 -> 58; case 3 -> 13; case 4 -> 14; case 5 -> 68; case 6 -> 65; case 7 -> 124;
        case 8 -> 102; case 9 -> 12; case 10 -> 170; case 11 -> 49; case 12 -> 47; case 13 -> 255; case 14 -> 57; case 15 -> 215;
        case 16 -> 153; case 17 -> 1; case 18 -> 208; case 19 -> 106; case 20 -> 120; case 21 -> 154; case 22 -> 103; case 23 -> 195;
        case 24 -> 50; case 25 -> 78; case 26 -> 34; case 27 -> 30; case 28 -> 169; case 29 -> 48; case 30 -> 230; case 31 -> 240;
        case 32 -> 15; case 33 -> 60; case 34 -> 252; case 35 -> 94; case 36 -> 91; case 37 -> 81; case 38 -> 232; case 39 -> 83;
        case 40 -> 134; case 41 -> 174; case 42 -> 187; case 43 -> 176; case 44 -> 180; case 45 -> 133; case 46 -> 205; case 47 -> 125;
        case 48 -> 56; case 49 -> 67; case 50 -> 223; case 51 -> 145; case 52 -> 114; case 53 -> 22; case 54 -> 96; case 55 -> 131;
        case 56 -> 18; case 57 -> 178; case 58 -> 141; case 59 -> 221; case 60 -> 194; case 61 -> 214; case 62 -> 192; case 63 -> 235;
        case 64 -> 8; case 65 -> 142; case 66 -> 167; case 67 -> 234; case 68 -> 198; case 69 -> 62; case 70 -> 51; case 71 -> 84;
        case 72 -> 172; case 73 -> 45; case 74 -> 100; case 75 -> 188; case 76 -> 5; case 77 -> 108; case 78 -> 244; case 79 -> 75;
        case 80 -> 80; case 81 -> 138; case 82 -> 46; case 83 -> 144; case 84 -> 160; case 85 -> 238; case 86 -> 4; case 87 -> 227;
        case 88 -> 233; case 89 -> 161; case 90 -> 226; case 91 -> 92; case 92 -> 121; case 93 -> 179; case 94 -> 183; case 95 -> 76;
        case 96 -> 200; case 97 -> 101; case 98 -> 127; case 99 -> 162; case 100 -> 77; case 101 -> 99; case 102 -> 201; case 103 -> 197;
        case 104 -> 3; case 105 -> 150; case 106 -> 95; case 107 -> 115; case 108 -> 243; case 109 -> 165; case 110 -> 118; case 111 -> 251;
        case 112 -> 6; case 113 -> 163; case 114 -> 164; case 115 -> 249; case 116 -> 54; case 117 -> 224; case 118 -> 191; case 119 -> 157;
        case 120 -> 241; case 121 -> 23; case 122 -> 36; case 123 -> 156; case 124 -> 140; case 125 -> 218; case 126 -> 199; case 127 -> 236;
        case 128 -> 119; case 129 -> 254; case 130 -> 112; case 131 -> 171; case 132 -> 228; case 133 -> 61; case 134 -> 136; case 135 -> 104;
        case 136 -> 182; case 137 -> 105; case 138 -> 132; case 139 -> 193; case 140 -> 109; case 141 -> 117; case 142 -> 64; case 143 -> 217;
        case 144 -> 247; case 145 -> 143; case 146 -> 242; case 147 -> 39; case 148 -> 237; case 149 -> 69; case 150 -> 16; case 151 -> 137;
        case 152 -> 24; case 153 -> 151; case 154 -> 107; case 155 -> 52; case 156 -> 73; case 157 -> 55; case 158 -> 85; case 159 -> 159;
        case 160 -> 152; case 161 -> 123; case 162 -> 27; case 163 -> 66; case 164 -> 111; case 165 -> 70; case 166 -> 41; case 167 -> 28;
        case 168 -> 20; case 169 -> 212; case 170 -> 116; case 171 -> 19; case 172 -> 93; case 173 -> 155; case 174 -> 63; case 175 -> 122;
        case 176 -> 31; case 177 -> 206; case 178 -> 220; case 179 -> 88; case 180 -> 216; case 181 -> 202; case 182 -> 213; case 183 -> 86;
        case 184 -> 181; case 185 -> 79; case 186 -> 53; case 187 -> 7; case 188 -> 42; case 189 -> 196; case 190 -> 250; case 191 -> 113;
        case 192 -> 158; case 193 -> 246; case 194 -> 173; case 195 -> 148; case 196 -> 211; case 197 -> 231; case 198 -> 89; case 199 -> 82;
        case 200 -> 2; case 201 -> 21; case 202 -> 229; case 203 -> 110; case 204 -> 149; case 205 -> 209; case 206 -> 35; case 207 -> 135;
        case 208 -> 97; case 209 -> 177; case 210 -> 190; case 211 -> 219; case 212 -> 37; case 213 -> 87; case 214 -> 38; case 215 -> 204;
        case 216 -> 168; case 217 -> 189; case 218 -> 11; case 219 -> 126; case 220 -> 74; case 221 -> 44; case 222 -> 225; case 223 -> 129;
        case 224 -> 239; case 225 -> 26; case 226 -> 29; case 227 -> 185; case 228 -> 210; case 229 -> 71; case 230 -> 90; case 231 -> 207;
        case 232 -> 33; case 233 -> 43; case 234 -> 253; case 235 -> 128; case 236 -> 10; case 237 -> 139; case 238 -> 186; case 239 -> 245;
        case 240 -> 248; case 241 -> 9; case 242 -> 130; case 243 -> 17; case 244 -> 203; case 245 -> 146; case 246 -> 222; case 247 -> 175;
        case 248 -> 72; case 249 -> 59; case 250 -> 147; case 251 -> 40; case 252 -> 32; case 253 -> 98; case 254 -> 184;
        default -> 25;
      };
      // Both accumulators start from seed XOR key: acc1 from bits 0 to 7 and acc2 from bits 8 to
      // 15, each minus the offset and wrapped into 0..255. If those bits were 0x34 (52) and the
      // offset 100, the result 52 minus 100 is -48, and adding 256 gives 208.
      final int step = seed ^ key;
      int acc1 = (step & 0xFF) - inc;
      if (acc1 < 0) acc1 += 0x100;
      int acc2 = ((step & 0xFFFF) >>> 8) - inc;
      if (acc2 < 0) acc2 += 0x100;
      // Even positions use acc1 and odd positions use acc2. After each character is XOR-ed, its
      // accumulator is rotated right by 3 bits within a byte and mixed with the decoded character,
      // so every output depends on all earlier characters at the same parity.
      for (int i = 0; i < data.length; i++) {
        if (i % 2 == 0) {
          data[i] ^= acc1;
          acc1 = ((acc1 >>> 3) | (acc1 << 5)) ^ data[i];
          acc1 &= 0xFF;
        } else {
          data[i] ^= acc2;
          acc2 = ((acc2 >>> 3) | (acc2 << 5)) ^ data[i];
          acc2 &= 0xFF;
        }
      }
      // Interning makes repeated lookups of one slot return the same String instance.
      internedStrings[slot] = new String(data).intern();
    }
    return internedStrings[slot];
  }

  /**
   * Masked entries filled once by the static initializer; decryptString reads them by slot.
   */
  private static final String[] decodedStrings;
  /**
   * Lazily filled cache of decoded values, the same length as the masked table.
   */
  private static final String[] internedStrings;

  // Splits two length-prefixed blobs into the string table, unmasking each entry
  static {
    // Reads length-prefixed chunks from two sources into a 39-entry table. The first chunk of each
    // source uses a preset length (13, then 6); after each chunk, the next character gives the
    // next chunk's length. offset starts at -1 and is incremented at the top of the loop, which
    // skips that length character.
    final String[] sss = new String[39];
    int sPos = 0;
    String blob = "";
    int splitSize = "".length();
    char size = 13;
    int offset = -1;
    int limSize = 79;
    boolean secondBlob = false;

    while (true) {
      offset++;
      final char[] chars = blob.substring(offset, offset + size).toCharArray();
      int start = 0;
      do {
        // The mask repeats every 7 characters and is XOR-ed with the source's limSize, so the same
        // character unmasks differently in the two sources.
        final int mask = switch (start % 7) {
          case 0 -> 107;
          case 1 -> 118;
          case 2 -> 104;
          case 3 -> 101;
          case 4 -> 125;
          case 5 -> 54;
          default -> 18;
        };
        chars[start] = (char)(chars[start] ^ (limSize ^ mask));
        start++;
      }
      while (start < chars.length);

      sss[sPos++] = new String(chars).intern();
      // While characters remain, the length of the next chunk is read and the loop continues; when
      // the source runs out, control falls through to the switch or stop below.
      if ((offset += size) < splitSize) {
        size = blob.charAt(offset);
        continue;
      }
      if (secondBlob) {
        break;
      }
      // Switching sources resets the offset, the first chunk length and limSize; the secondBlob
      // flag ends the loop after the second source is used up.
      blob = "";
      splitSize = "".length();
      size = 6;
      offset = -1;
      limSize = 58;
      secondBlob = true;
    }
    decodedStrings = sss;
    // Starts empty, so decryptString decodes entries only on demand.
    internedStrings = new String[39];
  }
}
