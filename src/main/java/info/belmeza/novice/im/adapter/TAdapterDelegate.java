package info.belmeza.novice.im.adapter;

/**
 * Lets TAdapterDelegatesManager choose a ViewHolder class for each position. Matching is done by
 * class, so each view type needs its own ViewHolder subclass. Adapters that share one ViewHolder
 * class report the same class. getViewTypeCount must cover every class returned.
 */
public interface TAdapterDelegate {
    /**
     * Returns the class type of the ViewHolder at a given position. This information will
     * be used in the {@link TAdapterDelegatesManager} to find out the appropriate
     * AdapterDelegate for this item.
     *
     * @param position The index of the item.
     * @return the ViewHolder class type of the item at this position
     */
    public Class<? extends TViewHolder> viewHolderAtPosition(int position);

    /**
     * This methods determines if this adapter is for the item at this position.
     * This will be called from the {@link TAdapterDelegatesManager} to figure out
     * the appropriate adapter to choose to create a ViewHolder.
     *
     * @param position The index of the item.
     * @return true if this adapter is for the item at this position, false otherwise.
     */
    public boolean enabled(int position);


    /**
     * This methods determines the unique number of types of adapters. Each type of adapter must declare a custom
     * ViewHolder subclass. This is a requirement because a check to this class is performed
     * based on that.
     * <br></br>
     * If different adapters can share the same ViewHolder class,
     * you can override the same ViewHolder's class method in each subclass adapter.
     *
     * @return count of Adapter's type
     */
    public int getViewTypeCount();

}
