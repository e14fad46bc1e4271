package com.intellij.ide.sharing.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.sharing.Account;
import com.intellij.ide.consent.ConsentHandler;
import com.intellij.ide.sharing.wizard.StepDescriptor;
import com.intellij.ide.actions.remote.StepModel;
import com.intellij.ide.sharing.wizard.model.StepPage;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import com.jetbrains.codeWithMe.model.ReflectionAccess;
import org.jetbrains.annotations.NotNull;

class WizardStepPanel<T extends StepModel> extends BasePanel<T> implements LicenseListener {
    @NotNull
    private final ConsentHandler presenter;
    @NotNull
    private final JComponent leftComponent;
    @NotNull
    private final JComponent rightComponent;
    @NotNull
    private final Disposable disposable;

    WizardStepPanel(int keyHigh, short keyMiddle, char keyLow, @NotNull StepModel model,
            @NotNull ConsentHandler presenter) throws IllegalAccessException {
        super((StepDescriptor) ReflectionAccess.fieldOf(-6288699071712909367L, joinKey(keyHigh, keyMiddle, keyLow))
                .get(null), model, joinKey(keyHigh, keyMiddle, keyLow) ^ 0x7f1e29b5eac1L);
        try {
            long key = joinKey(keyHigh, keyMiddle, keyLow);
            long leftKey = key ^ 0x6f064c8afe3cL;
            long rightKey = key ^ 0x3560837af17aL;
            long backButtonKey = key ^ 0x13e4b306276dL;
            long itemsKey = key ^ 0x13f3cc908dacL;
            int itemsHigh = (int) (itemsKey >>> 32);
            int itemsMiddle = (int) (itemsKey << 32 >>> 48);
            int itemsLow = (int) (itemsKey << 48 >>> 48);

            Object[] leftArguments = ReflectionAccess.arguments(leftKey);
            Method leftFactory = ReflectionAccess.methodOf(-6254201189250087501L, key);
            JComponent left;
            try {
                left = (JComponent) leftFactory.invoke(null, leftArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.leftComponent = left;
            Object[] rightArguments = ReflectionAccess.arguments(rightKey);
            Method rightFactory = ReflectionAccess.methodOf(-6253393739006602719L, key);
            JComponent right;
            try {
                right = (JComponent) rightFactory.invoke(null, rightArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.rightComponent = right;
            this.disposable = Disposer.newDisposable();
            this.presenter = presenter;

            ((JComponent) ReflectionAccess.fieldOf(-6254142367172174336L, key).get(this))
                    .setBorder(JBUI.Borders.empty(8, 40, 0, 40));
            ((JComponent) ReflectionAccess.fieldOf(-6253494477167640913L, key).get(this))
                    .setBorder(JBUI.Borders.empty(0, 4));

            GroupLayout layout = new GroupLayout(this);
            setLayout(layout);
            var horizontal = layout.createSequentialGroup();
            var vertical = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);
            Object[] backButtonArguments = ReflectionAccess.arguments(backButtonKey);
            Method backButtonRebuild = ReflectionAccess.methodOf(-6253248780171624061L, key);
            try {
                backButtonRebuild.invoke(this, backButtonArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] itemsArguments = ReflectionAccess.arguments(itemsHigh, (short) itemsMiddle, (char) itemsLow);
            Method itemsRebuild = ReflectionAccess.methodOf(-6253346802461208593L, key);
            try {
                itemsRebuild.invoke(this, itemsArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            horizontal
                .addGap(JBUI.scale(4))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                              .addComponent((JComponent) ReflectionAccess.fieldOf(-6254142367172174336L, key).get(this))
                              .addComponent((JComponent) ReflectionAccess.fieldOf(-6253494477167640913L, key).get(this)))
                .addGap(JBUI.scale(4));
            vertical
                .addComponent((JComponent) ReflectionAccess.fieldOf(-6254142367172174336L, key).get(this),
                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent((JComponent) ReflectionAccess.fieldOf(-6253494477167640913L, key).get(this));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Packs the three key parts into one long key.
    private static long joinKey(int high, short middle, char low) {
        return (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
    }

    @Override
    void onUpdate(long key) {
    }

    @Override
    public void removeNotify() {
        try {
            Disposer.dispose((Disposable) ReflectionAccess.fieldOf(5333807348064783992L, 97769914714614L)
                    .get(this));
            super.removeNotify();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void applyState(long key) {
        try {
            long stateKey = key ^ 0x256a49752dbL;
            int high = (int) (stateKey >>> 32);
            int middle = (int) (stateKey << 32 >>> 48);
            int low = (int) (stateKey << 48 >>> 48);
            StepModel model = (StepModel) ReflectionAccess.fieldOf(-973692846440603805L, key).get(this);
            Object[] arguments = ReflectionAccess.arguments(high, (short) middle, (char) low);
            Method method = ReflectionAccess.methodOf(-915575505373955910L, key);
            try {
                method.invoke(model, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JComponent createContentPanel(long key) {
        try {
            long panelKey = key ^ 0x4492b0286569L;
            int high = (int) (panelKey >>> 32);
            int middle = (int) (panelKey << 32 >>> 48);
            int low = (int) (panelKey << 48 >>> 48);
            Account[] licenses = FeatureRegistry.load();
            Object[] arguments = ReflectionAccess.arguments(high, (short) middle, (char) low);
            Method factory = ReflectionAccess.methodOf(6224925011670691907L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) factory.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key <= 0L) {
                return panel;
            }
            int failure = 0;
            if (licenses == null) {
                panel.setVisible(false);
                if (panel != null) {
                    return panel;
                }
                failure = 2;
            }
            Object[] failureArguments = ReflectionAccess.arguments(failure);
            Method reporter = ReflectionAccess.methodOf(6272094302178314632L, key);
            try {
                reporter.invoke(null, failureArguments);
                return panel;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void rebuildWithBackButton(long key) {
        try {
            long modelKey = key ^ 0x4b2d5b19c5a0L;
            int high = (int) (modelKey >>> 32);
            int middle = (int) (modelKey << 32 >>> 48);
            int low = (int) (modelKey << 48 >>> 48);
            StepModel model = (StepModel) ReflectionAccess.fieldOf(-8128755382555516369L, key).get(this);
            Object[] arguments = ReflectionAccess.arguments(high, (short) middle,
                    ReflectionAccess.fieldOf(-8129681185690462627L, key).get(null),
                    (Consumer<Runnable>) runnable -> {
                try {
                    long innerKey = 40181612272616L;
                    long captionKey = innerKey ^ 0x1450eb631bc5L;
                    long buttonKey = innerKey ^ 0x794ce33fdda2L;
                    Account[] accounts = FeatureRegistry.load();
                    ((JComponent) ReflectionAccess.fieldOf(-2875066648005562579L, innerKey).get(this)).removeAll();
                    GroupLayout layout = new GroupLayout(
                            (JComponent) ReflectionAccess.fieldOf(-2875066648005562579L, innerKey).get(this));
                    ((JComponent) ReflectionAccess.fieldOf(-2875066648005562579L, innerKey).get(this))
                            .setLayout(layout);
                    var c1 = layout.createSequentialGroup();
                    var c2 = layout.createSequentialGroup();
                    layout.setHorizontalGroup(c1);
                    layout.setVerticalGroup(c2);
                    if (accounts == null && runnable == null) {
                        ((JComponent) ReflectionAccess.fieldOf(-2875066648005562579L, innerKey).get(this))
                                .setVisible(false);
                    } else {
                        if (accounts == null) {
                            ((JComponent) ReflectionAccess.fieldOf(-2875066648005562579L, innerKey).get(this))
                                    .setVisible(true);
                        }
                        Object[] captionArguments = ReflectionAccess.arguments(captionKey,
                                decode(-2101707450 + -(char) -8996, 2101707450 + (char) -15829, (int) innerKey),
                                new Object[0]);
                        Method captionLookup = ReflectionAccess.methodOf(-2698678271748988760L, innerKey);
                        Object caption;
                        try {
                            caption = captionLookup.invoke(null, captionArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] buttonArguments = ReflectionAccess.arguments(buttonKey, caption);
                        Method buttonFactory = ReflectionAccess.methodOf(-2822095961530829372L, innerKey);
                        JButton button;
                        try {
                            button = (JButton) buttonFactory.invoke(this, buttonArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        button.putClientProperty(
                                decode(-2101707450 + -(char) -8997, 2101707450 + (char) -24400, (int) innerKey),
                                new JBColor(0x28000000, 0x33ffffff));
                        button.setIcon(AllIcons.Actions.Back);
                        button.addActionListener(event -> runnable.run());
                        c1.addComponent(button);
                        c2.addComponent(button);
                        if (accounts != null) {
                            ((JComponent) ReflectionAccess.fieldOf(-2875066648005562579L, innerKey).get(this))
                                    .setVisible(false);
                        }
                    }
                    ((JComponent) ReflectionAccess.fieldOf(-2875066648005562579L, innerKey).get(this)).revalidate();
                    ((JComponent) ReflectionAccess.fieldOf(-2875066648005562579L, innerKey).get(this)).repaint();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, (char) low);
            Method method = ReflectionAccess.methodOf(-8084215679799685293L, key);
            try {
                method.invoke(model, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    @NotNull
    private static JComponent createHeaderPanel(long key) {
        try {
            long panelKey = key ^ 0x1ef47fd86a2fL;
            int high = (int) (panelKey >>> 32);
            int middle = (int) (panelKey << 32 >>> 48);
            int low = (int) (panelKey << 48 >>> 48);
            Object[] arguments = ReflectionAccess.arguments(high, (short) middle, (char) low);
            Method factory = ReflectionAccess.methodOf(6423604455268384517L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) factory.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key > 0L && panel == null) {
                Object[] failureArguments = ReflectionAccess.arguments(3);
                Method reporter = ReflectionAccess.methodOf(6362652717787580110L, key);
                try {
                    reporter.invoke(null, failureArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return panel;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void rebuildItems(int keyHigh, short keyMiddle, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long modelKey = key ^ 0x4b3a248f6f61L;
            int high = (int) (modelKey >>> 32);
            int middle = (int) (modelKey << 32 >>> 48);
            int low = (int) (modelKey << 48 >>> 48);
            StepModel model = (StepModel) ReflectionAccess.fieldOf(2734208458708306158L, key).get(this);
            Object[] arguments = ReflectionAccess.arguments(high, (short) middle,
                    ReflectionAccess.fieldOf(2732346794103865408L, key).get(null),
                    (Consumer<StepPage>) page -> {
                try {
                    long innerKey = 51391789139820L;
                    long panelKey = innerKey ^ 0x40d4aa281a5fL;
                    long bannerKey = innerKey ^ 0x62b0bef4e891L;
                    ((JComponent) ReflectionAccess.fieldOf(332828127746364166L, innerKey).get(this)).removeAll();
                    GroupLayout layout = new GroupLayout(
                            (JComponent) ReflectionAccess.fieldOf(332828127746364166L, innerKey).get(this));
                    ((JComponent) ReflectionAccess.fieldOf(332828127746364166L, innerKey).get(this))
                            .setLayout(layout);
                    Account[] accounts = FeatureRegistry.load();
                    var c1 = layout.createSequentialGroup();
                    var c2 = layout.createSequentialGroup();
                    layout.setHorizontalGroup(c1);
                    layout.setVerticalGroup(c2);
                    if (accounts != null) {
                        return;
                    }
                    if (page != null) {
                        Object[] panelArguments = ReflectionAccess.arguments(page,
                                ReflectionAccess.fieldOf(333065960998283669L, innerKey).get(this), panelKey,
                                ReflectionAccess.fieldOf(332997901428605154L, innerKey).get(this));
                        Method panelFactory = ReflectionAccess.methodOf(305890696334979084L, innerKey);
                        FeatureRegistry panel;
                        try {
                            panel = (FeatureRegistry) panelFactory.invoke(null, panelArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (panel instanceof BannerPanelBase banner) {
                            Object[] bannerArguments = ReflectionAccess.arguments(true, bannerKey);
                            Method accessor = ReflectionAccess.methodOf(333195188162767284L, innerKey);
                            try {
                                accessor.invoke(banner, bannerArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }

                        c1.addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
                        c2.addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
                    }

                    ((JComponent) ReflectionAccess.fieldOf(332828127746364166L, innerKey).get(this)).revalidate();
                    ((JComponent) ReflectionAccess.fieldOf(332828127746364166L, innerKey).get(this)).repaint();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, (char) low);
            Method method = ReflectionAccess.methodOf(2670098827669874066L, key);
            try {
                method.invoke(model, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Reports a null argument (0, 1) or a null result (2, 3).
    private static void fail(int argument) {
        long key = 32799028425960L;
        Account[] accounts = FeatureRegistry.load();
        String message = switch (argument) {
            default -> decode(-1636802160 - 4648, 1636802160 + 17715, (int) key);
            case 2, 3 -> decode(-1636802160 - 4647, -1636802160 - 539, (int) key);
        };
        int argCount;
        if (accounts != null) {
            argCount = argument;
        } else {
            argCount = switch (argument) {
                default -> 3;
                case 2, 3 -> 2;
            };
        }
        Object[] args = new Object[argCount];
        if (accounts == null) {
            args[0] = switch (argument) {
                case 1 -> decode(-1636802160 - 4641, -1636802160 - 1384, (int) key);
                case 2, 3 -> decode(-1636802160 - 4644, -1636802160 - 16625, (int) key);
                default -> decode(-1636802160 - 4642, 1636802160 + 11277, (int) key);
            };
        }
        switch (argument) {
            case 2 -> {
                args[1] = decode(-1636802160 - 4654, 1636802160 + 16068, (int) key);
                if (accounts != null) {
                    args[1] = decode(-1636802160 - 4653, -1636802160 - 2373, (int) key);
                }
            }
            case 3 -> args[1] = decode(-1636802160 - 4653, -1636802160 - 2373, (int) key);
            default -> {
                args[1] = decode(-1636802160 - 4643, 1636802160 + 21581, (int) key);
                if (accounts != null) {
                    args[1] = decode(-1636802160 - 4654, 1636802160 + 16068, (int) key);
                    args[1] = decode(-1636802160 - 4653, -1636802160 - 2373, (int) key);
                }
            }
        }
        if (argument != 2 && argument != 3) {
            args[2] = decode(-1636802160 - 4656, -1636802160 - 10637, (int) key);
        }
        String formatted = String.format(message, args);
        throw switch (argument) {
            default -> new IllegalArgumentException(formatted);
            case 2, 3 -> new IllegalStateException(formatted);
        };
    }

    // Decodes an entry of the string table once and caches it.
    private static String decode(int indexBits, int seedBits, int key) {
        int slot = (indexBits ^ key ^ 0x7b82) & 0xffff;
        if (decodeCache[slot] == null) {
            char[] chars = decodedStrings[slot].toCharArray();
            int offset = 255 & chars[0];
            switch (offset) {
                case 0 -> {
                    offset = 115;
                }

                case 1 -> {
                    offset = 14;
                }

                case 2 -> {
                    offset = 1;
                }

                case 3 -> {
                    offset = 69;
                }

                case 4 -> {
                    offset = 56;
                }

                case 5 -> {
                    offset = 200;
                }

                case 6 -> {
                    offset = 201;
                }

                case 7 -> {
                    offset = 179;
                }

                case 8 -> {
                    offset = 226;
                }

                case 9 -> {
                    offset = 244;
                }

                case 10 -> {
                    offset = 21;
                }

                case 11 -> {
                    offset = 232;
                }

                case 12 -> {
                    offset = 120;
                }

                case 13 -> {
                    offset = 98;
                }

                case 14 -> {
                    offset = 218;
                }

                case 15 -> {
                    offset = 147;
                }

                case 16 -> {
                    offset = 58;
                }

                case 17 -> {
                    offset = 24;
                }

                case 18 -> {
                    offset = 165;
                }

                case 19 -> {
                    offset = 80;
                }

                case 20 -> {
                    offset = 6;
                }

                case 21 -> {
                    offset = 28;
                }

                case 22 -> {
                    offset = 107;
                }

                case 23 -> {
                    offset = 194;
                }

                case 24 -> {
                    offset = 150;
                }

                case 25 -> {
                    offset = 42;
                }

                case 26 -> {
                    offset = 114;
                }

                case 27 -> {
                    offset = 61;
                }

                case 28 -> {
                    offset = 136;
                }

                case 29 -> {
                    offset = 31;
                }

                case 30 -> {
                    offset = 213;
                }

                case 31 -> {
                    offset = 43;
                }

                case 32 -> {
                    offset = 18;
                }

                case 33 -> {
                    offset = 206;
                }

                case 34 -> {
                    offset = 255;
                }

                case 35 -> {
                    offset = 118;
                }

                case 36 -> {
                    offset = 249;
                }

                case 37 -> {
                    offset = 125;
                }

                case 38 -> {
                    offset = 173;
                }

                case 39 -> {
                    offset = 174;
                }

                case 40 -> {
                    offset = 180;
                }

                case 41 -> {
                    offset = 209;
                }

                case 42 -> {
                    offset = 202;
                }

                case 43 -> {
                    offset = 243;
                }

                case 44 -> {
                    offset = 41;
                }

                case 45 -> {
                    offset = 16;
                }

                case 46 -> {
                    offset = 3;
                }

                case 47 -> {
                    offset = 192;
                }

                case 48 -> {
                    offset = 60;
                }

                case 49 -> {
                    offset = 57;
                }

                case 50 -> {
                    offset = 188;
                }

                case 51 -> {
                    offset = 38;
                }

                case 52 -> {
                    offset = 159;
                }

                case 53 -> {
                    offset = 119;
                }

                case 54 -> {
                    offset = 148;
                }

                case 55 -> {
                    offset = 231;
                }

                case 56 -> {
                    offset = 219;
                }

                case 57 -> {
                    offset = 211;
                }

                case 58 -> {
                    offset = 149;
                }

                case 59 -> {
                    offset = 34;
                }

                case 60 -> {
                    offset = 121;
                }

                case 61 -> {
                    offset = 178;
                }

                case 62 -> {
                    offset = 126;
                }

                case 63 -> {
                    offset = 143;
                }

                case 64 -> {
                    offset = 106;
                }

                case 65 -> {
                    offset = 62;
                }

                case 66 -> {
                    offset = 203;
                }

                case 67 -> {
                    offset = 77;
                }

                case 68 -> {
                    offset = 241;
                }

                case 69 -> {
                    offset = 65;
                }

                case 70 -> {
                    offset = 132;
                }

                case 71 -> {
                    offset = 70;
                }

                case 72 -> {
                    offset = 229;
                }

                case 73 -> {
                    offset = 199;
                }

                case 74 -> {
                    offset = 233;
                }

                case 75 -> {
                    offset = 158;
                }

                case 76 -> {
                    offset = 72;
                }

                case 77 -> {
                    offset = 134;
                }

                case 78 -> {
                    offset = 250;
                }

                case 79 -> {
                    offset = 84;
                }

                case 80 -> {
                    offset = 102;
                }

                case 81 -> {
                    offset = 87;
                }

                case 82 -> {
                    offset = 171;
                }

                case 83 -> {
                    offset = 253;
                }

                case 84 -> {
                    offset = 135;
                }

                case 85 -> {
                    offset = 50;
                }

                case 86 -> {
                    offset = 240;
                }

                case 87 -> {
                    offset = 182;
                }

                case 88 -> {
                    offset = 123;
                }

                case 89 -> {
                    offset = 254;
                }

                case 90 -> {
                    offset = 124;
                }

                case 91 -> {
                    offset = 55;
                }

                case 92 -> {
                    offset = 30;
                }

                case 93 -> {
                    offset = 133;
                }

                case 94 -> {
                    offset = 237;
                }

                case 95 -> {
                    offset = 152;
                }

                case 96 -> {
                    offset = 187;
                }

                case 97 -> {
                    offset = 100;
                }

                case 98 -> {
                    offset = 9;
                }

                case 99 -> {
                    offset = 157;
                }

                case 100 -> {
                    offset = 83;
                }

                case 101 -> {
                    offset = 40;
                }

                case 102 -> {
                    offset = 170;
                }

                case 103 -> {
                    offset = 144;
                }

                case 104 -> {
                    offset = 212;
                }

                case 105 -> {
                    offset = 154;
                }

                case 106 -> {
                    offset = 248;
                }

                case 107 -> {
                    offset = 94;
                }

                case 108 -> {
                    offset = 222;
                }

                case 109 -> {
                    offset = 183;
                }

                case 110 -> {
                    offset = 236;
                }

                case 111 -> {
                    offset = 242;
                }

                case 112 -> {
                    offset = 145;
                }

                case 113 -> {
                    offset = 195;
                }

                case 114 -> {
                    offset = 166;
                }

                case 115 -> {
                    offset = 235;
                }

                case 116 -> {
                    offset = 26;
                }

                case 117 -> {
                    offset = 97;
                }

                case 118 -> {
                    offset = 71;
                }

                case 119 -> {
                    offset = 54;
                }

                case 120 -> {
                    offset = 104;
                }

                case 121 -> {
                    offset = 156;
                }

                case 122 -> {
                    offset = 20;
                }

                case 123 -> {
                    offset = 246;
                }

                case 124 -> {
                    offset = 140;
                }

                case 125 -> {
                    offset = 78;
                }

                case 126 -> {
                    offset = 91;
                }

                case 127 -> {
                    offset = 103;
                }

                case 128 -> {
                    offset = 193;
                }

                case 129 -> {
                    offset = 5;
                }

                case 130 -> {
                    offset = 186;
                }

                case 131 -> {
                    offset = 177;
                }

                case 132 -> {
                    offset = 45;
                }

                case 133 -> {
                    offset = 153;
                }

                case 134 -> {
                    offset = 19;
                }

                case 135 -> {
                    offset = 131;
                }

                case 136 -> {
                    offset = 234;
                }

                case 137 -> {
                    offset = 142;
                }

                case 138 -> {
                    offset = 251;
                }

                case 139 -> {
                    offset = 210;
                }

                case 140 -> {
                    offset = 0;
                }

                case 141 -> {
                    offset = 64;
                }

                case 142 -> {
                    offset = 228;
                }

                case 143 -> {
                    offset = 220;
                }

                case 144 -> {
                    offset = 239;
                }

                case 145 -> {
                    offset = 27;
                }

                case 146 -> {
                    offset = 141;
                }

                case 147 -> {
                    offset = 205;
                }

                case 148 -> {
                    offset = 117;
                }

                case 149 -> {
                    offset = 99;
                }

                case 150 -> {
                    offset = 4;
                }

                case 151 -> {
                    offset = 33;
                }

                case 152 -> {
                    offset = 112;
                }

                case 153 -> {
                    offset = 59;
                }

                case 154 -> {
                    offset = 108;
                }

                case 155 -> {
                    offset = 11;
                }

                case 156 -> {
                    offset = 238;
                }

                case 157 -> {
                    offset = 90;
                }

                case 158 -> {
                    offset = 113;
                }

                case 159 -> {
                    offset = 197;
                }

                case 160 -> {
                    offset = 217;
                }

                case 161 -> {
                    offset = 86;
                }

                case 162 -> {
                    offset = 110;
                }

                case 163 -> {
                    offset = 35;
                }

                case 164 -> {
                    offset = 129;
                }

                case 165 -> {
                    offset = 44;
                }

                case 166 -> {
                    offset = 146;
                }

                case 167 -> {
                    offset = 109;
                }

                case 168 -> {
                    offset = 196;
                }

                case 169 -> {
                    offset = 204;
                }

                case 170 -> {
                    offset = 216;
                }

                case 171 -> {
                    offset = 221;
                }

                case 172 -> {
                    offset = 208;
                }

                case 173 -> {
                    offset = 68;
                }

                case 174 -> {
                    offset = 122;
                }

                case 175 -> {
                    offset = 175;
                }

                case 176 -> {
                    offset = 247;
                }

                case 177 -> {
                    offset = 39;
                }

                case 178 -> {
                    offset = 37;
                }

                case 179 -> {
                    offset = 245;
                }

                case 180 -> {
                    offset = 163;
                }

                case 181 -> {
                    offset = 252;
                }

                case 182 -> {
                    offset = 184;
                }

                case 183 -> {
                    offset = 49;
                }

                case 184 -> {
                    offset = 51;
                }

                case 185 -> {
                    offset = 105;
                }

                case 186 -> {
                    offset = 168;
                }

                case 187 -> {
                    offset = 185;
                }

                case 188 -> {
                    offset = 215;
                }

                case 189 -> {
                    offset = 191;
                }

                case 190 -> {
                    offset = 130;
                }

                case 191 -> {
                    offset = 207;
                }

                case 192 -> {
                    offset = 15;
                }

                case 193 -> {
                    offset = 13;
                }

                case 194 -> {
                    offset = 47;
                }

                case 195 -> {
                    offset = 2;
                }

                case 196 -> {
                    offset = 82;
                }

                case 197 -> {
                    offset = 63;
                }

                case 198 -> {
                    offset = 76;
                }

                case 199 -> {
                    offset = 162;
                }

                case 200 -> {
                    offset = 89;
                }

                case 201 -> {
                    offset = 75;
                }

                case 202 -> {
                    offset = 32;
                }

                case 203 -> {
                    offset = 23;
                }

                case 204 -> {
                    offset = 7;
                }

                case 205 -> {
                    offset = 46;
                }

                case 206 -> {
                    offset = 224;
                }

                case 207 -> {
                    offset = 36;
                }

                case 208 -> {
                    offset = 161;
                }

                case 209 -> {
                    offset = 172;
                }

                case 210 -> {
                    offset = 181;
                }

                case 211 -> {
                    offset = 128;
                }

                case 212 -> {
                    offset = 10;
                }

                case 213 -> {
                    offset = 139;
                }

                case 214 -> {
                    offset = 190;
                }

                case 215 -> {
                    offset = 138;
                }

                case 216 -> {
                    offset = 151;
                }

                case 217 -> {
                    offset = 116;
                }

                case 218 -> {
                    offset = 85;
                }

                case 219 -> {
                    offset = 127;
                }

                case 220 -> {
                    offset = 66;
                }

                case 221 -> {
                    offset = 93;
                }

                case 222 -> {
                    offset = 81;
                }

                case 223 -> {
                    offset = 17;
                }

                case 224 -> {
                    offset = 8;
                }

                case 225 -> {
                    offset = 12;
                }

                case 226 -> {
                    offset = 92;
                }

                case 227 -> {
                    offset = 101;
                }

                case 228 -> {
                    offset = 67;
                }

                case 229 -> {
                    offset = 29;
                }

                case 230 -> {
                    offset = 223;
                }

                case 231 -> {
                    offset = 53;
                }

                case 232 -> {
                    offset = 160;
                }

                case 233 -> {
                    offset = 225;
                }

                case 234 -> {
                    offset = 48;
                }

                case 235 -> {
                    offset = 164;
                }

                case 236 -> {
                    offset = 137;
                }

                case 237 -> {
                    offset = 25;
                }

                case 238 -> {
                    offset = 22;
                }

                case 239 -> {
                    offset = 79;
                }

                case 240 -> {
                    offset = 74;
                }

                case 241 -> {
                    offset = 111;
                }

                case 242 -> {
                    offset = 52;
                }

                case 243 -> {
                    offset = 176;
                }

                case 244 -> {
                    offset = 88;
                }

                case 245 -> {
                    offset = 169;
                }

                case 246 -> {
                    offset = 230;
                }

                case 247 -> {
                    offset = 95;
                }

                case 248 -> {
                    offset = 155;
                }

                case 249 -> {
                    offset = 73;
                }

                case 250 -> {
                    offset = 214;
                }

                case 251 -> {
                    offset = 189;
                }

                case 252 -> {
                    offset = 198;
                }

                case 253 -> {
                    offset = 96;
                }

                case 254 -> {
                    offset = 167;
                }

                default -> {
                    offset = 227;
                }
            }

            int mixed = seedBits ^ key;
            int evenMask = (mixed & 0xff) - offset;
            if (evenMask < 0) {
                evenMask += 256;
            }

            int oddMask = ((mixed & 0xffff) >>> 8) - offset;
            if (oddMask < 0) {
                oddMask += 256;
            }

            for (int index = 0; index < chars.length; ++index) {
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (chars[index] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[index]) & 0xff;
                }
            }

            decodeCache[slot] = new String(chars).intern();
        }

        return decodeCache[slot];
    }

    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    private static final String[] decodedStrings;
    private static final String[] decodeCache;

    // Unpacks the string table that decode works on.
    static {
        String[] strings = new String[11];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u000b';
        int position = -1;
        int mask = 24;
        boolean secondTable = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int rotation;
                switch (index % 7) {
                    case 0:
                        rotation = 83;
                        break;
                    case 1:
                        rotation = 85;
                        break;
                    case 2:
                        rotation = 77;
                        break;
                    case 3:
                        rotation = 20;
                        break;
                    case 4:
                        rotation = 114;
                        break;
                    case 5:
                        rotation = 56;
                        break;
                    default:
                        rotation = 61;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ rotation));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondTable) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0012';
            position = -1;
            mask = 102;
            secondTable = true;
        }
        decodedStrings = strings;
        decodeCache = new String[11];
    }
}
