/*
 * Loads, off the main thread, the set of URLs linked to one domain through LinkedUrlFinder, then
 * hands that set to an optional callback on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.Set;

public class DomainSetLoadTask extends AsyncTask<Void, Void, Set<String>>
{
    /**
     * Held weakly so a pending task does not keep the context alive; get() may return null once
     * the context has been collected.
     */
    private WeakReference<Context> contextRef;
    private String domain;
    private LoadCallback listener;


    public interface LoadCallback
    {
        void onLoaded(Set<String> domainSet);
    }


    public DomainSetLoadTask(Context context, String domain, LoadCallback listener)
    {
        this.contextRef = new WeakReference<>(context);
        this.domain = domain;
        this.listener = listener;
    }

    @Override
    protected Set<String> doInBackground(Void... unused)
    {
        return loadDomains();
    }

    @Override
    protected void onPostExecute(Set<String> domainSet)
    {
        deliverResult(domainSet);
    }

    protected Set<String> loadDomains()
    {
        LinkedUrlFinder linkedUrlFinder = new LinkedUrlFinder(contextRef.get(), this.domain);
        Set<String> linkedUrls = linkedUrlFinder.findLinkedUrls();

        return linkedUrls;
    }

    protected void deliverResult(Set<String> domainSet)
    {
        // A null listener discards the result.
        if (listener != null)
        {
            listener.onLoaded(domainSet);
        }
    }

}
