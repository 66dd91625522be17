/*
 * Adapts the shared connection manager to the AppComponent2 interface: each lifecycle call and
 * each getter forwards to the manager field inherited from ConnectedComponent, and the class keeps
 * no state of its own. Start and stop go through the manager's lifecycle dispatcher, and
 * initialize only asks the manager to verify that it is ready.
 */
package unnamed;

public class AppComponentDelegate extends ConnectedComponent implements AppComponent2 {

    public AppComponentDelegate(ConnectionManager ConnectionManager) {
        super(ConnectionManager);
        // This check runs only after the superclass constructor has already received the argument.
        Preconditions2.checkNotNull(ConnectionManager);
    }

    @Override
    public void initialize() {
        manager.verifyReady();
    }

    @Override
    public void onStart() {

        manager.getLifecycleDispatcher().dispatchStart();
    }

    @Override
    public void onStop() {

        manager.getLifecycleDispatcher().dispatchStop();
    }

    public CoreComponent getCoreComponent() {
        return manager.getCoreComponent();
    }



    public BundleHandler getBundleHandler() {
        return manager.getBundleHandler();
    }




    public SupportComponent getSupportComponent() {
        return manager.getSupportComponent();
    }

    public MeasurementService2 getMeasurementService() {
        return manager.getMeasurementService();
    }

    public ResultManager getResultManager() {
        return manager.getResultManager();
    }

    public AuxiliaryComponent getAuxiliaryComponent() {
        return manager.getAuxiliaryComponent();
    }

    public TaskOwner getTaskOwner() {
        return manager.getTaskOwner();
    }


}
