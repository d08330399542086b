/*
 * A callback that records a finished sign-in step in Compose state. It clears the error, stops
 * loading, stores the account and the step's name, bumps the counter and finally marks the flow
 * completed.
 */
package unnamed;

public final class SignInStateUpdater implements ComposeLambda {
   public final MutableState errorState;
   public final MutableState loadingState;
   public final MutableState accountState;
   public final MutableState nameState;
   public final Counter counter;
   public final MutableState completedState;

   public SignInStateUpdater(MutableState errorState, MutableState loadingState, MutableState accountState, MutableState nameState, Counter counter, MutableState completedState) {
      this.errorState = errorState;
      this.loadingState = loadingState;
      this.accountState = accountState;
      this.nameState = nameState;
      this.counter = counter;
      this.completedState = completedState;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      String account = (String)first;
      AuthStep step = (AuthStep)second;
      // These null checks throw before any state is written, so a null argument leaves every state
      // unchanged.
      account.getClass();
      step.getClass();
      this.errorState.setValue(null);
      this.loadingState.setValue(false);
      this.accountState.setValue(account);
      MutableState nameState = this.nameState;
      String stepName = step.name();
      nameState.setValue(stepName);
      Counter counter = this.counter;
      int current = counter.get();
      // Reads and then writes the counter; for example, 2 becomes 3.
      counter.set(current + 1);
      // The completed flag is set last, after all the other states already hold their new values.
      this.completedState.setValue(true);
      return Unit.INSTANCE;
   }
}
