// Library part split from BackupFileTask.kt: states 3 to 16 are the bodies of androidx.work's
// constraint tracking (3, 11), kotlinx.coroutines' flow operators and channels (4-10, 12, 16) and
// androidx.room's suspending transactions and queries (13-15), which the real libraries supply.
// Kept out of the compile (pom.xml, "LIB parts split from app files").

// BackupFileTask.create, states 3 to 16:
            3 -> BackupFileTask(arg as ConstraintController, completion, 3).also { it.target = value }
            /**
             * The value passed to create is stored in target right after construction in states 3,
             * 4, 5, 6, 9, 14 and 16, so invokeSuspend can read the scope, collector or context
             * from there.
             */
            4 -> BackupFileTask(arg as CollectJob, completion, 4).also { it.target = value }
            5 -> BackupFileTask(arg as ChannelFlowBase, completion, 5).also { it.target = value }
            6 -> BackupFileTask(arg as FlowOperator, completion, 6).also { it.target = value }
            /**
             * States 7, 8, 10, 11, 12, 13 and 15 take target and arg in the constructor instead,
             * so target is a function, context, controller or repository fixed when the
             * continuation is built.
             */
            7 -> BackupFileTask(target as Function2, arg as ReceiverScope, completion, 7)
            8 -> BackupFileTask(target as Function2, arg as ValueHolder, completion, 8)
            9 -> BackupFileTask(arg as FlowSource, completion, 9).also { it.target = value }
            10 -> BackupFileTask(target as SignalContext, arg, completion, 10)
            11 -> BackupFileTask(target as TimeoutController, arg as ProducerScope, completion, 11)
            12 -> BackupFileTask(target as Function2, arg as CollectorScope, completion, 12)
            13 -> BackupFileTask(target as MessageRepository, arg as QueryArgs, completion, 13)
            14 -> BackupFileTask(arg as TransactionBlock, completion, 14).also { it.target = value }
            15 -> BackupFileTask(target as InvalidationChecker, arg as Releasable, completion, 15)
            16 -> BackupFileTask(arg as ValueCollector, completion, 16).also { it.target = value }

// BackupFileTask.invokeSuspend, states 3 to 16:
            3 -> {
                // label records how far the body got. 0 runs it from the start, 1 is the resume
                // after awaitClose suspended, and any other value is an out-of-order resume. Every
                // state below uses the same scheme.
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        // create left the producer scope in target and the controller in arg. The
                        // tracker read from the controller holds the listener set that all
                        // registrations on it share.
                        val h = target as ProducerScope
                        val i = arg as ConstraintController
                        // A new listener is made on each invocation, pairing this controller with
                        // this producer. The same instance is later handed to the close callback.
                        val listener = ConstraintListener(i, h)
                        val tracker = i.tracker
                        // Registration, the first-start check and the initial send all run under
                        // the tracker lock, so two collectors cannot both see size 1. If add
                        // returns false because the listener is already present, nothing is sent.
                        synchronized(tracker.lock) {
                            if (tracker.listeners.add(listener)) {
                                // the first listener starts the tracker
                                if (tracker.listeners.size == 1) {
                                    // The state is read before startTracking, so currentState is
                                    // set before the first trySend below.
                                    tracker.currentState = tracker.readSystemState()
                                    WorkLogger.get()
                                    Objects.toString(tracker.currentState)
                                    tracker.startTracking()
                                }
                                // A collector that joins an already started tracker is answered
                                // from the cached currentState, not from a fresh read. For
                                // example, when two collectors register in turn, the set sizes are
                                // 1 and 2, and only the first reads the system state and starts
                                // tracking.
                                val state = if (i.isConstrained(tracker.currentState)) {
                                    ConstraintsNotMet(i.reason())
                                } else {
                                    ConstraintsMet
                                }
                                // trySend does not suspend, which matters while the lock is held.
                                // Its returned result is ignored.
                                h.trySend(state)
                            }
                        }
                        // awaitClose keeps the producer open until the channel closes, and then
                        // runs this callback with the listener.
                        val unregister = ControllerCallback(arg as ConstraintController, 0, listener)
                        // label is set before the suspending call so that a resumed continuation
                        // enters branch 1 instead of repeating the registration.
                        label = 1
                        // suspended is the coroutine-suspended marker. Returning it passes control
                        // back to the caller until awaitClose resumes this continuation.
                        if (ChannelUtils.awaitClose(h, unregister, this) === suspended) {
                            return suspended
                        }
                        // This is reached when awaitClose finished without suspending, so branch 1
                        // is never entered.
                        return Unit
                    }

                    1 -> {
                        // A failure stored in the resumed value is rethrown here, so a failed
                        // close surfaces to the caller.
                        AppUtils.throwOnFailure(value)
                        return Unit
                    }

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }

                }
            }

            4 -> {
                // arg is read before the switch because both the direct path and the resumed path
                // end by running its finish callback.
                val i = arg as CollectJob
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val h = target as CoroutineScope
                        // The block runs with a SignalContext that pairs the job's signal with
                        // this scope's coroutine context.
                        val signalContext = SignalContext(i.signal as Signal, h.coroutineContext)
                        val block = i.block as BackupFileTask
                        label = 1
                        // If the block suspends, the finish callback waits for branch 1. If it
                        // finishes at once, control falls out of the switch and the callback runs
                        // now.
                        if (block.invoke(signalContext, this) === suspended) {
                            return suspended
                        }
                    }

                    // A failed result throws here, so the finish callback runs only after the
                    // block completed normally. An exception thrown by invoke in branch 0 skips it
                    // as well.
                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                (i.finishCallback as FinishCallback).run()
                return Unit
            }

            5 -> {
                // h is read on every entry, before target is cleared in branch 0.
                val h = target as ProducerScope
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val i = arg as ChannelFlowBase
                        // target is cleared before suspending. On resume h is null, but it is
                        // unused on that path.
                        target = null
                        label = 1
                        // collectTo receives h, the producer scope captured above, not the cleared
                        // field.
                        if (i.collectTo(h, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Both completed paths return Unit, since the body has no result of its own.
                return Unit
            }

            6 -> {
                val h = target as ValueCollector
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val i = arg as FlowOperator
                        // Same as stateId 5: the collector reference is dropped from target before
                        // collect suspends.
                        target = null
                        label = 1
                        // The collector passed is h, the local captured before target was cleared,
                        // so the collection still reaches it.
                        if (i.flow.collect(h, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            7 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        // target is the function and arg its receiver, both fixed by create's
                        // two-argument constructor.
                        val h = target as Function2
                        val i = arg as ReceiverScope
                        label = 1
                        // The result of invoke is returned unchanged, so a suspended marker
                        // propagates straight to the caller.
                        value = h.invoke(i, this)
                    }

                    // On resume, value already holds the function's result. After the failure
                    // check it is returned unchanged by the line after the switch.
                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                }
                return value
            }

            8 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val h = target as Function2
                        // The holder is read once, before label changes, and only its current
                        // value goes to the function.
                        val holderValue = (arg as ValueHolder).value
                        label = 1
                        // Only the holder's value is passed to the function, not the holder
                        // itself.
                        value = h.invoke(holderValue, this)
                    }

                    // As in state 7, the resumed value is the function's result and is returned as
                    // it is.
                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                }
                return value
            }

            9 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val h = target as SignalContext
                        val i = arg as FlowSource
                        // The source is collected through a SignalCollector built on h. The state
                        // itself returns Unit, not any emitted value.
                        val collector = SignalCollector(h)
                        label = 1
                        if (i.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            10 -> {
                // h is read before the switch because the send after it needs the context on both
                // the direct and the resumed path.
                val h = target as SignalContext
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val signal = h.signal
                        label = 1
                        signal.await(this)
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // arg is sent only after await has been called on the same signal.
                h.signal.send(arg)
                return Unit
            }

            11 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        label = 1
                        // After a 1000 ms delay, a ConstraintsNotMet is pushed. If the scope is
                        // cancelled during the delay, it is never sent.
                        if (CoroutineLauncher.delay(1000L, this) === suspended) {
                            return suspended
                        }
                    }

                    // A failed resume, such as a cancellation during the delay, is rethrown here.
                    // That is why no ConstraintsNotMet is sent in that case.
                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                WorkLogger.get()
                (arg as ProducerScope).trySend(ConstraintsNotMet(7))
                return Unit
            }

            12 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        // This has the same shape as state 7: the function is invoked on the
                        // collector scope, and its result or the suspended marker is returned.
                        val h = target as Function2
                        val i = arg as CollectorScope
                        label = 1
                        value = h.invoke(i, this)
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                }
                return value
            }

            13 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        // Only the repository's DAO is used, to reach the database the query runs
                        // on.
                        val dao = (target as MessageRepository).dao
                        val i = arg as QueryArgs
                        val first = i.first
                        val second = i.second
                        val third = i.third
                        val fourth = i.fourth
                        // The four arguments are read into locals and handed to QueryBlock as
                        // separate values. The true and false flags are the same pair the edit
                        // screen's rowid lookup passes to performSuspending.
                        label = 1
                        // performSuspending's result, including a suspended marker, is returned
                        // directly without a separate check.
                        value = ContextUtil.performSuspending(
                            this,
                            dao.database,
                            true,
                            false,
                            QueryBlock(first, second, third, fourth)
                        )
                    }

                    // On resume, the query's result is already in value and is returned after the
                    // failure check.
                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                }
                return value
            }

            14 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        // The block runs only inside a transaction context. Without a
                        // TransactionElement, execute is never called and null is returned after
                        // the log.
                        if ((target as CoroutineScope).coroutineContext.get(TransactionElement.Key) != null) {
                            // The transaction body in arg is read only after the
                            // TransactionElement check has passed.
                            val i = arg as TransactionBlock
                            label = 1
                            // execute's result is returned whether or not it suspended. On resume,
                            // label 1 returns the completed value.
                            return i.execute(this)
                        }
                        Log.fail("Expected a TransactionElement in the CoroutineContext but none was found.")
                    }

                    // Branch 1 is the resume after execute suspended, and the value delivered here
                    // is the transaction body's result.
                    1 -> {
                        AppUtils.throwOnFailure(value)
                        return value
                    }

                    else -> Log.fail("call to 'resume' before 'invoke' with coroutine")
                }
                return null
            }

            15 -> {
                // release is called on every exit: when refresh throws, when the resumed result is
                // a failure, and after success. Each of those paths calls it exactly once.
                val i = arg as Releasable
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        try {
                            val h = target as InvalidationChecker
                            label = 1
                            // refresh is called through the companion with the checker as its
                            // argument. Its result is only compared with the marker and is
                            // otherwise dropped, since the state returns Unit.
                            value = InvalidationChecker.refresh(h, this)
                            if (value === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // The caught Throwable is rethrown unchanged after release, so the
                            // caller still sees the original failure.
                            i.release()
                            throw e
                        }
                    }

                    1 -> {
                        try {
                            AppUtils.throwOnFailure(value)
                        } catch (e: Throwable) {
                            i.release()
                            throw e
                        }
                    }

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // This is reached from branch 0 when refresh finished without suspending, or from
                // branch 1 after a successful resume.
                i.release()
                return Unit
            }

            16 -> {
                // target holds the value to emit. It is read on every entry and is null again on
                // resume, which does not matter because only branch 0 uses h.
                val h = target
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val i = arg as ValueCollector
                        target = null
                        label = 1
                        // h goes to the collector in arg. Once emit returns or resumes, the state
                        // completes with Unit.
                        if (i.emit(h, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

