/*
 * No-argument action with two modes set by the constructor used. Mode 0 forwards the stored
 * context, the config name, the target name, the repository and the holder's current channel to
 * AutofillValues.configure. Mode 1 writes the channel's name into the first slot of a shared
 * String array and runs setCurrent. It then runs setPending only when that name equals
 * targetPlayerName. The generic fields hold different types per mode and are cast back in invoke.
 */
package unnamed;

import android.content.Context;

public final class ConfigUpdater implements Invokable {
    public final int mode;
    public final Object contextOrNames;
    public final Object configOrChannel;
    public final String targetPlayerName;
    public final Object repositoryOrAction;
    public final Object holderOrAction;

    public ConfigUpdater(Context context, Config config, String target, CategoryRepository repository, Holder currentIndex) {
        mode = 0;
        contextOrNames = context;
        configOrChannel = config;
        targetPlayerName = target;
        repositoryOrAction = repository;
        holderOrAction = currentIndex;
    }

    @Override
    public final Object invoke() {
        UnitValue done = UnitValue.INSTANCE;

        switch (mode) {
            case 0:
                Context context = (Context) contextOrNames;
                String configName = ((Config) configOrChannel).name;
                CategoryRepository repository = (CategoryRepository) repositoryOrAction;
                // The holder is read when the action runs, not when it is built, so the channel
                // used is whatever the holder holds at that moment.
                Channel channel = ((Holder) holderOrAction).value;

                AutofillValues.configure(
                        context,
                        configName,
                        targetPlayerName,

                        false,
                        null,
                        null, null, null, repository, channel, null, null, 31984);
                return done;
            default:
                // nameHolder[0] is written before setCurrent runs, so setCurrent and any other
                // reader of the array already see the new name.
                String currentName = ((String[]) contextOrNames)[0] = ((Channel) configOrChannel).name;
                ((Invokable) repositoryOrAction).invoke();
                if (ObjectUtils.equal(targetPlayerName, currentName)) {
                    ((Invokable) holderOrAction).invoke();
                }
                return done;
        }
    }

    public ConfigUpdater(String[] nameHolder,
                         Channel currentChannel,
                         Invokable setCurrent,
                         String targetPlayerName,
                         Invokable setPending) {
        mode = 1;
        contextOrNames = nameHolder;
        configOrChannel = currentChannel;
        repositoryOrAction = setCurrent;
        this.targetPlayerName = targetPlayerName;
        holderOrAction = setPending;
    }
}
