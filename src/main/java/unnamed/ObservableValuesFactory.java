/*
 * One shared factory instance whose get call builds a new ObservableValues, with no observers,
 * each time.
 */
package unnamed;

public final class ObservableValuesFactory implements DelegateProvider<ObservableValues> {

    private final static ObservableValuesFactory INSTANCE = new ObservableValuesFactory();

    @Override
    public ObservableValues get() {
        return new ObservableValues();
    }

    public static DelegateProvider<ObservableValues> create() {
        return INSTANCE;
    }
}
