// Stand-in for the web-app engine's start listener (io.dcloud, not rebuilt here): the engine hands it the dispatcher, then asks it to start its app.
package io.dcloud.common.a;

import io.dcloud.common.api.MessageDispatcher;

public interface o {
    void a(MessageDispatcher dispatcher);

    void a();
}
